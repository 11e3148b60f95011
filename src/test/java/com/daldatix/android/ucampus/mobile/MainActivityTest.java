/*
 * Drives one launched MainActivity through its first portal load, a connection error, the offline
 * panel's two buttons and a back press. The steps share the activity, its WebView and the header
 * map from the first load, so their order matters. The retry check compares against the headers
 * captured at the start, and the back-press check depends on the panel having been made visible
 * just before it.
 */
package com.daldatix.android.ucampus.mobile;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.daldatix.android.ucampus.mobile.Utils.WNGuideApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.Map;

import stubs.CampusServer;
import stubs.StartApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startOpensPortalAndOfflinePanelRetriesOrOpensStorageBox() throws Exception {
        MainActivity activity = StartApp.launch();
        WebView webView = activity.findViewById(R.id.webView);
        ShadowWebView shadowWebView = shadowOf(webView);
        View offline = activity.findViewById(R.id.offline_layout);
        assertNotNull(WNGuideApplication.guideService);

        // The first load goes to the stub server's portal page and carries the app's name and
        // version as extra HTTP headers.
        assertEquals(CampusServer.get().address() + "/portal/main", shadowWebView.getLastLoadedUrl());
        Map<String, String> headers = shadowWebView.getLastAdditionalHttpHeaders();
        assertEquals("uknoucampus", headers.get("app_name"));
        assertEquals("1.6.4", headers.get("android_app_version"));
        // StartApp.load gives the result with the HTTP status first, so a page that loaded starts
        // with "200".
        assertTrue(StartApp.load(webView).startsWith("200"));
        assertEquals(View.GONE, offline.getVisibility());

        // Calling the client's onReceivedError directly plays the part of a refused connection,
        // and the test expects the offline panel to appear.
        shadowWebView.getWebViewClient().onReceivedError(webView, WebViewClient.ERROR_CONNECT, "refused",
                shadowWebView.getLastLoadedUrl());
        assertEquals(View.VISIBLE, offline.getVisibility());

        activity.findViewById(R.id.retry).performClick();
        assertEquals(View.GONE, offline.getVisibility());
        // The retry is expected to reload the page after a delay. Moving the main clock one second
        // lets that load run, and a new header map object then shows that a fresh load was made.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotSame(headers, shadowWebView.getLastAdditionalHttpHeaders());

        activity.findViewById(R.id.go_storage).performClick();
        Intent storage = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), storage.getComponent().getClassName());
        assertEquals("01", storage.getStringExtra("initDivCd"));

        // With the offline panel shown by hand, back is expected to open a dialog carrying the
        // application_finish text.
        offline.setVisibility(View.VISIBLE);
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.application_finish),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
