package com.daldatix.android.ucampus.mobile.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.daldatix.android.ucampus.mobile.R;

/**
 * 동영상 전체 화면 처리: shows the HTML5 video view full screen over the activity's decor view,
 * and the page's JavaScript alert and confirm dialogs as the activities' ClientChromeWeb does.
 */
public class FullscreenableChromeClient extends WebChromeClient {

    // 전체 화면 동안 바꾸는 window flag
    private static final int FULLSCREEN_FLAGS_MASK = WindowManager.LayoutParams.FLAG_FULLSCREEN
            | WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;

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
            callback.onCustomViewHidden();
            return;
        }

        mOriginalWindowFlags = mActivity.getWindow().getAttributes().flags;

        FrameLayout decor = (FrameLayout) mActivity.getWindow().getDecorView();
        mOriginalSystemUiVisibility = decor.getSystemUiVisibility();

        mFullscreenContainer = new FullscreenHolder(mActivity);
        mFullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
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

        if (mCustomView == null) {
            return;
        }

        FrameLayout decor = (FrameLayout) mActivity.getWindow().getDecorView();
        decor.removeView(mFullscreenContainer);

        mActivity.getWindow().setFlags(mOriginalWindowFlags, FULLSCREEN_FLAGS_MASK);
        decor.setSystemUiVisibility(mOriginalSystemUiVisibility);

        CustomViewCallback callback = mCustomViewCallback;
        mFullscreenContainer = null;
        mCustomView = null;
        mCustomViewCallback = null;

        callback.onCustomViewHidden();
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        if (!mActivity.isFinishing()) {
            jsDialog(message, result).show();
        }
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        if (!mActivity.isFinishing()) {
            jsDialog(message, result)
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.cancel();
                        }
                    })
                    .show();
        }
        return true;
    }

    private AlertDialog.Builder jsDialog(String message, final JsResult result) {
        return new AlertDialog.Builder(mActivity)
                .setTitle(mActivity.getResources().getString(R.string.js_alert_title))
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                });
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
