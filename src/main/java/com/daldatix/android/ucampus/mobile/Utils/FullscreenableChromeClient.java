package com.daldatix.android.ucampus.mobile.Utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

/**
 * 동영상 전체 화면 처리: shows the HTML5 video view full screen over the activity's decor view.
 * The activities' ClientChromeWeb extends it with the page's JavaScript alert and confirm dialogs.
 */
public class FullscreenableChromeClient extends WebChromeClient {

    // 전체 화면 동안 바꾸는 window flag
    private static final int FULLSCREEN_FLAGS_MASK = WindowManager.LayoutParams.FLAG_FULLSCREEN
            | WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;

    /**
     * One shared instance; both sides fill the parent.
     */
    private static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    private final Activity mActivity;

    private View mCustomView = null;
    private CustomViewCallback mCustomViewCallback = null;
    private FrameLayout mFullscreenContainer = null;

    // 전체 화면 이전 상태 (복원용)
    private int mOriginalSystemUiVisibility;
    private int mOriginalWindowFlags;

    public FullscreenableChromeClient(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {

        // 이미 전체 화면이면 새 view는 바로 닫는다
        if (mCustomView != null) {
            // The callback must still be answered. The view already shown stays.
            callback.onCustomViewHidden();
            return;
        }

        // Saved before any change, for onHideCustomView to restore.
        mOriginalWindowFlags = mActivity.getWindow().getAttributes().flags;

        // Assumes the decor view is a FrameLayout.
        FrameLayout decor = (FrameLayout) mActivity.getWindow().getDecorView();
        mOriginalSystemUiVisibility = decor.getSystemUiVisibility();

        mFullscreenContainer = new FullscreenHolder(mActivity);
        mFullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        // Added over the whole decor view, above the activity's content.
        decor.addView(mFullscreenContainer, COVER_SCREEN_PARAMS);

        mCustomView = view;
        mCustomViewCallback = callback;

        // FLAG_FORCE_NOT_FULLSCREEN (set by the activities' hideNavigationBar(false)) would
        // override FLAG_FULLSCREEN, so it is cleared while the video is full screen.
        mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, FULLSCREEN_FLAGS_MASK);
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Override
    public void onHideCustomView() {

        // A hide with no shown view is ignored.
        if (mCustomView == null) {
            return;
        }

        FrameLayout decor = (FrameLayout) mActivity.getWindow().getDecorView();
        decor.removeView(mFullscreenContainer);

        // Only the two masked bits go back to their saved state. Other window flags set in the
        // meantime are kept.
        mActivity.getWindow().setFlags(mOriginalWindowFlags, FULLSCREEN_FLAGS_MASK);
        decor.setSystemUiVisibility(mOriginalSystemUiVisibility);

        // The fields are cleared before the callback, so an onShowCustomView made from inside it
        // is accepted.
        CustomViewCallback callback = mCustomViewCallback;
        mFullscreenContainer = null;
        mCustomView = null;
        mCustomViewCallback = null;

        callback.onCustomViewHidden();
    }

    /**
     * Black full-screen frame for the video view; it takes every touch so none reaches the page
     * below.
     */
    private static class FullscreenHolder extends FrameLayout {

        FullscreenHolder(Context context) {
            super(context);
            setBackgroundColor(Color.BLACK);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return true;
        }
    }
}
