/*
 * A TextureView that zooms its content with pinch gestures. Every touch goes to a
 * ScaleGestureDetector, whose listener steps the shared zoomRate between zoomMin and zoomMax and
 * then calls displayZoom. displayZoom applies the scale and shifts the view away from the pinch
 * focus, based on the display size. displayMove and doubleTabZoom use the same zoomRate and
 * zoomable flag to pan within limits or to jump to a preset zoom.
 */
package com.daldatix.android.ucampus.mobile.gui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.TextureView;

/**
 * 화면 확대/축소 View
 */
public class WNScreenView extends TextureView {
  private boolean zoomable = true;

  private float zoomMax = 3;
  private float zoomMin = 1;
  private float zoomRate = 1;
  /**
   * A fixed step is added or removed per scale event, however far the fingers moved.
   */
  private float zoomGap = 0.05f;
  private float zoomDoubleGap = 1.0f;

  private ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(getContext(), new WNScaleListener());
  private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

    @Override
    public boolean onDoubleTap(MotionEvent e) {
      return super.onDoubleTap(e);
    }

    @Override
    public void onLongPress(MotionEvent e) {
      super.onLongPress(e);
    }
  };

  public WNScreenView(Context context) {
    super(context);
  }

  public WNScreenView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public WNScreenView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    scaleGestureDetector.onTouchEvent(event);
    super.onTouchEvent(event);
    // Always claims the event, so later events of the same gesture keep arriving.
    return true;
  }

  private void displayMove(int toX, int toY) {
    if(!this.zoomable) {
      return;
    }

    DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
    int width = dm.widthPixels;
    int height = dm.heightPixels;

    float afterX = getTranslationX() + toX;
    float afterY = getTranslationY() + toY;

    // Translation is clamped to half the zoomed screen each way; a width of 1080 at zoom 2 allows
    // -1080 to 1080.
    if(afterX > (zoomRate * width) / 2 && afterX > 0) {
      afterX = (zoomRate * width) / 2;
    } else if(afterX < -((zoomRate * width) / 2 ) && afterX < 0) {
      afterX = -((zoomRate * width) / 2 );
    }

    if(afterY > (zoomRate * height) / 2 && afterY > 0) {
      afterY = (zoomRate * height) / 2;
    } else if(afterY < -((zoomRate * height) / 2)  && afterY < 0) {
      afterY = -((zoomRate * height) / 2);
    }

    setTranslationX(afterX);
    setTranslationY(afterY);
  }

  private void displayZoom(int toX, int toY) {
    if(this.zoomable == false) {
      return;
    }

    DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
    int width = dm.widthPixels;
    int height = dm.heightPixels;

    int widthCenter = width / 2;
    int heightCenter = height / 2;

    setScaleX(zoomRate);
    setScaleY(zoomRate);

    // Shifts opposite to the focus offset from screen centre; width 1080, focus x 810 and zoom 2
    // give -(270/540) * 2 * 1080 / 2 = -540.
    setTranslationX((-(float)(toX - widthCenter) / widthCenter) * zoomRate * width / 2);
    setTranslationY((-(float)(toY - heightCenter) / heightCenter) * zoomRate * height / 2);
    // At minimum zoom the view is recentred, whatever the focus.
    if(zoomRate <= zoomMin) {
      setTranslationX(0);
      setTranslationY(0);
    }
  }

  private void doubleTabZoom(int focusX, int focusY) {
    if(this.zoomable == false) {
      return;
    }

    float zoomBracket = zoomMin;

    // bracketTop does not depend on zoomBracket. With the defaults 1, 3 and 1 the loop runs twice,
    // and any zoomRate from 1 up to below 2 becomes 2, while a rate of 2 or more is left
    // unchanged.
    while(zoomBracket < zoomMax) {
      float bracketTop = zoomMin + zoomDoubleGap;

      if(bracketTop >= zoomMax) {
        zoomRate = zoomMin;
      } else {
        if(zoomMin <= zoomRate && zoomRate < bracketTop) {
          zoomRate = bracketTop;
        }
      }

      zoomBracket += zoomDoubleGap;
    }

    displayZoom(focusX, focusY);
  }

  private class WNScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
      // A factor above 1 (fingers spreading) zooms in by one step, and anything else zooms out;
      // 2.98 plus 0.05 is capped at 3.
      if(detector.getScaleFactor() > 1) {
        if(zoomRate + zoomGap >= zoomMax) {
          zoomRate = zoomMax;
        } else {
          zoomRate += zoomGap;
        }
    }else {
        if(zoomRate - zoomGap <= zoomMin) {
          zoomRate = zoomMin;
        } else {
          zoomRate -= zoomGap;
        }
      }

      displayZoom((int) detector.getFocusX(), (int) detector.getFocusY());
      return true;
    }
  }
}
