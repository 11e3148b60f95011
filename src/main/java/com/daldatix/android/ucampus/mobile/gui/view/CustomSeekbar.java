/*
 * Extends SeekBar to draw pins for bookmarks and for the start and end of an A-B repeat range over
 * the track area. Callers add markers and set the video duration in milliseconds. Each onDraw
 * converts the duration into pixels per second and places every pin at its time along the width
 * left after padding. Adding a marker requests a redraw, while the clear methods only reset state
 * and wait for the next redraw.
 */
package com.daldatix.android.ucampus.mobile.gui.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.daldatix.android.ucampus.mobile.R;
import com.media.wenplayer.container.PlayRepeat;
import com.media.wenplayer.container.api.JChapter;
import com.media.wenplayer.container.inter.Bookmark;

import java.util.ArrayList;

public class CustomSeekbar extends SeekBar {
  private Bitmap chapterBitmap;
  private Bitmap bookmarkBitmap;
  private Bitmap startRepeatBitmap;
  private Bitmap endRepeatBitmap;

  private ArrayList<Bookmark> bookmarks = new ArrayList<>();
  /**
   * Kept parallel to bookmarks with one placeholder per entry; onDraw builds fresh rectangles and
   * does not read it.
   */
  private ArrayList<Rect> bookmarksRect = new ArrayList<>();

  private ArrayList<JChapter> chapters = new ArrayList<>();
  private ArrayList<Rect> chaptersRect = new ArrayList<>();

  private PlayRepeat repeat = new PlayRepeat();
  private Rect startRepeatRect = new Rect();
  private Rect endRepeatRect = new Rect();

  private float positionPerSecond = 0f;
  private int videoDuration;

  /**
   * Pin size in pixels for the repeat markers. Only the attribute constructor sets it, to
   * densityDpi divided by 10, so 480 dpi gives 48; the one-argument constructor leaves it at 0.
   */
  private int dpi = 0;
  private int bookmarkWidth;
  private int bookmarkColor;
  private int repeatColor;
  private int repeatWidth;

  public CustomSeekbar(Context context, AttributeSet attrs) {
    super(context, attrs);

    // Reads the CustomSeekbar attributes by index: index 0 is a colour defaulting to 0, and index
    // 1 a width defaulting to 2.
    TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomSeekbar, 0, 0);
    bookmarkColor = typedArray.getColor(0, 0);
    bookmarkWidth = typedArray.getInt(1, 2);
    repeatColor = typedArray.getColor(0, 0);
    repeatWidth = typedArray.getInt(1, 2);
    DisplayMetrics dm = new DisplayMetrics();
    ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
    dpi = dm.densityDpi;
    dpi = (int)dpi / 10;

    init(context);
  }

  public CustomSeekbar(Context context) {
    super(context);
    init(context);
  }

  private void init(Context context) {
    Resources resources = context.getResources();
    chapterBitmap = BitmapFactory.decodeResource(resources, R.mipmap.pin_chapter);
    bookmarkBitmap = BitmapFactory.decodeResource(resources, R.mipmap.pin_bookmark);

    startRepeatBitmap = BitmapFactory.decodeResource(resources, R.mipmap.pin_a);
    endRepeatBitmap = BitmapFactory.decodeResource(resources, R.mipmap.pin_b);
  }

  public void addBookmark(Bookmark bookmark) {
    bookmarks.add(bookmark);
    bookmarksRect.add(new Rect(0, 0, 0, 0));

    invalidate();
  }

  public void addChapter(JChapter chapter) {
    chapters.add(chapter);
    chaptersRect.add(new Rect(0, 0, 0, 0));

    invalidate();
  }

  /**
   * Replaces the whole repeat range; the rectangles are reset because onDraw computes the
   * positions again.
   */
  public void addRepeat(PlayRepeat repeat) {
    this.repeat = repeat;
    this.startRepeatRect = new Rect(0, 0, 0, 0);
    this.endRepeatRect = new Rect(0, 0, 0, 0);

    invalidate();
  }

  /**
   * Does not invalidate, so the removed pins stay on screen until the next redraw.
   */
  public void clearBookmark() {
    this.bookmarks.clear();
    this.bookmarksRect.clear();
  }

  public void clearChapter() {
    this.chapters.clear();
    this.chaptersRect.clear();
  }

  public void clearRepeat() {
    this.repeat = new PlayRepeat();
    this.startRepeatRect = new Rect(0, 0, 0, 0);
    this.endRepeatRect = new Rect(0, 0, 0, 0);
  }

  @Override
  protected synchronized void onDraw(Canvas canvas)
  {
    // Start and end padding together give the width the track does not cover.
    int padding = getPaddingStart() + getPaddingEnd();

    Log.d("CustomSeekbar", String.format("left = %d, right = %d, start = %d, end = %d", getPaddingLeft(), getPaddingRight(), getPaddingStart(), getPaddingEnd()));
    // The duration is truncated to whole seconds first; width 1000, padding 40 and 480000 ms give
    // 960 / 480 = 2 pixels per second.
    positionPerSecond = (float)(getWidth() - padding) / (videoDuration / 1000);
    Log.d("CustomSeekbar", String.format("width = %d, padding = %d, duration = %d", getWidth(), padding, videoDuration / 1000));

    for(int i = 0 ; i < bookmarks.size() ; i++) {
      Rect rect = new Rect(0, 0, 0, 0);

      // A zero rate skips drawing the bookmarks.
      if(positionPerSecond != 0) {
        int pinWidth = bookmarkBitmap.getWidth();
        int pinHeight = bookmarkBitmap.getHeight();
        // Pins sit above the vertical centre with a 5-pixel gap, and their height comes from the
        // bitmap.
        rect.top = getHeight() / 2 - pinHeight - 5;
        rect.bottom = getHeight() / 2;
        // Centres the pin on its time: at 2 px/s with padding 40 and a 20-pixel pin, a bookmark at
        // 120 s starts at 240 + 20 - 10 = 250.
        rect.left = (int) (positionPerSecond * (int) bookmarks.get(i).getTime()) + padding / 2 - (pinWidth / 2);
        rect.right = rect.left + pinWidth;

        canvas.drawBitmap(bookmarkBitmap, null, rect, null);
      }
    }

    int pinSize = dpi;

    if(repeat != null) {
      Rect rect = new Rect(0, 0, 0, 0);
      // Times are parsed as integer seconds, and a negative value skips drawing that pin.
      if (Integer.parseInt(repeat.getStartTime()) >= 0 ) {
        rect.top = getHeight() / 2 - pinSize;
        rect.bottom = getHeight() / 2;
        // The start pin ends at its time position and so sits to the left of it, while the end pin
        // below starts at its position and sits to the right.
        rect.left = getPaddingLeft() - pinSize + (int)(Integer.parseInt(repeat.getStartTime()) * positionPerSecond);
        rect.right = getPaddingLeft() + (int)(Integer.parseInt(repeat.getStartTime()) * positionPerSecond);
        canvas.drawBitmap(startRepeatBitmap, null, rect, null);
      }
      Log.d("CustomSeekbar", String.format("Repeat Start width(%d - %d) height(%d - %d)", rect.left, rect.right, rect.top, rect.bottom));
    }

    Rect rect = new Rect(0, 0, 0, 0);
    if (Integer.parseInt(repeat.getEndTime()) >= 0) {
      rect.top = getHeight() / 2 - pinSize;
      rect.bottom = getHeight() / 2;
      rect.left = getPaddingLeft() + (int) (Integer.parseInt(repeat.getEndTime()) * positionPerSecond);
      rect.right = getPaddingLeft() + pinSize + (int) (Integer.parseInt(repeat.getEndTime()) * positionPerSecond);
      canvas.drawBitmap(endRepeatBitmap, null, rect, null);
      Log.d("CustomSeekbar", String.format("Repeat End width(%d - %d) height(%d - %d)", rect.left, rect.right, rect.top, rect.bottom));
    }

    // The pins are drawn first, so the standard track and thumb paint over them.
    super.onDraw(canvas);
  }

  public void setVideoDuration(int videoDuration) {
    this.videoDuration = videoDuration;
  }
}
