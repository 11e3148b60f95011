/*
 * Shows a fixed LMS page in a WebView with a close button. initView wires the close button,
 * configures the WebView through setupWebView, then loads the page. It sends a POST carrying
 * getPageParam when that value contains the campus domain marker, and a plain GET otherwise.
 * ClientWebView passes each navigated link to handleCustomScheme. When a link carries the
 * external-browser prefix, the decoded target goes to movementBrowser, which opens it in another
 * app. ClientChromeWeb turns page alerts and confirms into native dialogs. Back walks WebView
 * history and asks before leaving once there is none. When mHistoryClear is set, history is
 * cleared at the next page finish or on close.
 */
package com.daldatix.android.ucampus.mobile;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.daldatix.android.ucampus.mobile.Utils.FullscreenableChromeClient;
import com.daldatix.android.ucampus.mobile.Utils.KnouUrlUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class LMSWebviewActivity extends AppCompatActivity {

    private static final String TAG = "LMSWebview";


    private static final String DUMMY_RUL = "http://a.b.com";

    /**
     * handleCustomScheme strips this prefix, and everything before it, from the link.
     */
    private static final String EXTERNAL_BROWSER_PREFIX = "prefix:OutBrw?";

    private Context mContext = null;
    private WebView mWebView = null;
    private ImageButton mClose_button = null;

    //히스토리를 날려야하는 경우
    private boolean mHistoryClear = false;


    /**
     * initView
     */
    private void initView() {
        mWebView = findViewById(R.id.webView);
        mClose_button = findViewById(R.id.close_button);
        // Close clears history if flagged and then finishes at once, without the confirmation
        // dialog that back shows.
        mClose_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mHistoryClear) {
                    mHistoryClear = false;
                    mWebView.clearHistory();
                }
                finish();


            }
        });

        //설정
        setupWebView();

        //URL 파라미터 추가

        if (getPageParam() != null && (getPageParam().contains("campus.example"))) {

            // getPageParam is called up to three times in this method, so an override must return
            // the same value on each call. The parameter is appended as it stands, for example
            // "abc" gives the body "param=abc", and getBytes uses the platform default charset.
            StringBuilder sb = new StringBuilder();
            sb.append("param=");
            sb.append(getPageParam());

            byte[] data = sb.toString().getBytes();

            // Sent as a POST form body to the LMS page.
            mWebView.postUrl("https://lms.campus.example/ekp/app/restful/retrieveLmsMyPage.do", data);

        } else {
            // Used when the parameter is null or does not contain the marker; the same page is
            // then requested with no parameter.
            mWebView.loadUrl("https://lms.campus.example/ekp/app/restful/retrieveLmsMyPage.do");

        }

    }

    /**
     * 페이지에 넘길 파라미터 (LMS). 과목 상담 화면은 이것을 재정의한다.
     */
    protected String getPageParam() {
        return KnouUrlUtil.getInstance().getLmsParam();
    }

    /**
     * Prefix가 외부 브라우저에서 실행되는 경우 외부 브라우저 열기
     */
    private void movementBrowser(String uriString) {

        if (uriString == null || uriString.length() <= 0) {
            return;
        }

        Log.d(TAG, "uriString = " + uriString);

        if (uriString.contains("http://") || uriString.contains("https://")) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(uriString));

            startActivity(i);
        }
    }

    private void setupWebView() {

        // Shows the page's JS alert and confirm dialogs, and HTML5 video full screen.
        mWebView.setWebChromeClient(new ClientChromeWeb());
        // This client routes link navigation through handleCustomScheme.
        mWebView.setWebViewClient(new ClientWebView());

        final WebSettings settings = mWebView.getSettings();

        // With multiple windows also turned off below, links that ask for a new window load in
        // this same WebView.
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setJavaScriptEnabled(true);
        //Enable DOM Storage
        mWebView.getSettings().setDomStorageEnabled(true);



        /* 동영상 관련 설정 start */
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setSupportMultipleWindows(false);
        /* 동영상 관련 설정 end */

        /* 기타 설정 start */
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        /* 기타 설정 end */

        String userAgent = settings.getUserAgentString();
        // The marker is appended after the WebView's own user agent string, separated by a space.
        settings.setUserAgentString(userAgent + " android_uknoucampus_c");
        settings.setAllowFileAccess(false);
    }

    /**
     * 확인 팝업창
     */
    private void showPopupAppFinish() {

        // Not cancelable, so the user must pick a button: cancel only dismisses, confirm finishes
        // the activity.
        AlertDialog.Builder alert_confirm = new AlertDialog.Builder(this);
        alert_confirm.setMessage("LMS를 종료하겠습니까?");
        alert_confirm.setCancelable(false);

        alert_confirm.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 아니오를 선택했을때
                dialog.dismiss();
            }
        });

        alert_confirm.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 예를 선택했을때
                finish();
            }
        });

        AlertDialog alert = alert_confirm.create();
        alert.show();
    }


    /**
     * Override method start
     ****************************************************************
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, whose findViewById calls would otherwise return
        // null.
        setContentView(R.layout.activity_lms_webview);

        mContext = getApplicationContext();

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {

        // Back walks page history first; the exit dialog appears only when there is nothing left
        // to go back to.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {

            //확인창 보여주기
            showPopupAppFinish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        super.onWindowFocusChanged(hasFocus);

        // The system UI mode is applied again each time focus returns, using whichever
        // FLAG_FULLSCREEN state the window holds at that moment.
        if (hasFocus) {
            // 전체 화면 여부에 따라 모드 변경 처리
            if ((getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
                hideNavigationBar(true);
            } else {
                hideNavigationBar(false);
            }
        } else {
            Log.d(TAG, "onWindowFocusChanged false");
        }
    }

    /**
     * 모드 변경 처리
     *
     * @param orientation 전체 화면 모드이면 true
     ************************************************************************/
    public void hideNavigationBar(boolean orientation) {

        // true adds the fullscreen flag and hides the navigation bar in sticky immersive mode.
        // false clears fullscreen, forces non-fullscreen and sets only the sticky immersive flag,
        // which on its own hides nothing.
        final View decorView = getWindow().getDecorView();
        if (orientation) {

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            // keep navigation hide for always
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }


    ///////////////////////Web Chrome Custom/////////////////////////////////

    public class ClientChromeWeb extends FullscreenableChromeClient {
        ClientChromeWeb() {
            super(LMSWebviewActivity.this);
        }

        /**
         * Returns true in every case, so the WebView shows no dialog of its own. While the
         * activity is finishing no dialog is shown and the result is left unanswered.
         */
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            if (!isFinishing()) {
                AlertDialog.Builder b = new AlertDialog.Builder(LMSWebviewActivity.this);
                b.setTitle(getResources().getString(R.string.js_alert_title)).setMessage(message).setCancelable(false)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        }).show();
            }

            return true;
        }

        /**
         * OK confirms, giving the page true, and Cancel cancels, giving false; the dialog is not
         * cancelable, so one of the two answers the result.
         */
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            if (!isFinishing()) {
                AlertDialog.Builder b = new AlertDialog.Builder(LMSWebviewActivity.this);
                b.setTitle(getResources().getString(R.string.js_alert_title)).setMessage(message).setCancelable(false)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.cancel();
                            }
                        }).show();
            }

            return true;
        }

        @Override
        public boolean onJsTimeout() {
            return super.onJsTimeout();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }

    ///////////////////////Web view Custom/////////////////////////////////

    public class ClientWebView extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // Clearing here, after the page has loaded, keeps back from returning to the pages
            // loaded before it.
            super.onPageFinished(view, url);
            if (mHistoryClear) {
                mHistoryClear = false;
                mWebView.clearHistory();
            }

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.e(TAG, "onReceivedError error code = " + errorCode);

            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Defers to the default handling, which cancels the load.
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            //custom scheme 처리
            if (handleCustomScheme(url)) {
                return true;
            }

            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * Returns false for null, for empty input or when the prefix is absent. It returns true
     * whenever the prefix appears, even when the decoded target is not an http(s) address and
     * nothing is opened.
     */
    boolean handleCustomScheme(String scheme) {

        boolean isCustomScheme = false;

        if (scheme == null || scheme.length() == 0) {
            return isCustomScheme;
        }

        Log.d(TAG, "scheme2 ==" + scheme);

        if (scheme.contains(EXTERNAL_BROWSER_PREFIX)) {

            isCustomScheme = true;

            // contains matches the prefix anywhere in the string, so the target starts right
            // after the prefix wherever it was found.
            String outBrwUri = scheme.substring(scheme.indexOf(EXTERNAL_BROWSER_PREFIX) + EXTERNAL_BROWSER_PREFIX.length()); // Strip Prefix

            try {

                // The text after the prefix is URL-decoded, so %3A%2F%2F becomes :// and + becomes
                // a space; a malformed percent sequence throws IllegalArgumentException, which
                // this catch does not cover.
                movementBrowser(URLDecoder.decode(outBrwUri, "UTF-8"));

            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always supported, so this only logs.
                Log.e(TAG, "UnsupportedEncodingException = " + e);
            }

            return isCustomScheme;
        } else {
            return isCustomScheme;
        }
    }
}
