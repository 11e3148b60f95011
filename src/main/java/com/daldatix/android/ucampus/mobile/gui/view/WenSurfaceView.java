/*
 * A SurfaceView subclass whose constructors, onDraw and scale setters all pass straight through to
 * SurfaceView, so it draws and scales exactly as its parent does.
 */
package com.daldatix.android.ucampus.mobile.gui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class WenSurfaceView extends SurfaceView {
    public WenSurfaceView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public float scaleX = 1f, scaleY = 1f;

    @Override
    public void setScaleX(float scaleX) {
        super.setScaleX(scaleX);
    }

    @Override
    public void setScaleY(float scaleY) {
        super.setScaleY(scaleY);
    }

    public WenSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Two-argument form is the one Android calls when this view is inflated from layout XML.
     */
    public WenSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
