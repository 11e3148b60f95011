/*
 * Runs the links a portal page hands to the WebView client, and the screens and system requests
 * they lead to. The LMS and consultation pages POST their target as a param, while attachments go
 * to DownloadManager with the portal cookie and end in a toast. Browser, mail, phone and store
 * links go out of the app. ShadowPostWebView, set on the class, records the posted body so it can
 * be checked. The helpers tap, open and startedView run a link, idle the main looper and read the
 * next started intent. Each read takes one intent off the queue, so reads must match starts one
 * for one.
 */
package com.daldatix.android.ucampus.mobile;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Pair;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import stubs.CampusServer;
import stubs.ShadowPostWebView;
import stubs.StartApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.StartApp.link;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPostWebView.class)
public class PortalPagesTest {

    /**
     * Both web view activities load this address, and it is not on the stub server.
     */
    private static final String LMS_PAGE = "https://lms.campus.example/ekp/app/restful/retrieveLmsMyPage.do";

    /** Hands a link to the activity's WebView client, as the page would, and lets it act. */
    private static void tap(Activity activity, String url) {
        link(activity, url);
        shadowOf(activity.getMainLooper()).idle();
    }

    /**
     * Fails unless the link started exactly the expected activity. It then builds and sets up that
     * activity from the same intent, so the activity reads its extras as it would in the app.
     */
    private static <T extends LMSWebviewActivity> T open(MainActivity main, String link, Class<T> type) {
        tap(main, link);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String startedView(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getAction() + " " + intent.getData();
    }

    @Test
    public void lmsPagePostsPortalParamOpensLinksOutAndCloses() throws Exception {
        // The target after '?' is percent-encoded. The LMS page is expected to post it still
        // encoded as the value of "param".
        LMSWebviewActivity lms = open(StartApp.launch(),
                "prefix:WebViewURL2?https%3A%2F%2Fcampus.example%2Flms%2Fmain%3FsubjNo%3D1234", LMSWebviewActivity.class);
        WebView webView = lms.findViewById(R.id.webView);
        ShadowPostWebView page = (ShadowPostWebView) shadowOf(webView);
        assertEquals(LMS_PAGE, page.getLastLoadedUrl());
        assertEquals("param=https%3A%2F%2Fcampus.example%2Flms%2Fmain%3FsubjNo%3D1234", new String(page.getLastPostData()));
        // The expected load result is the status, the page title, and the posted target decoded,
        // shown in parentheses.
        assertEquals("200 LMS 나의 강의실 (https://campus.example/lms/main?subjNo=1234)", StartApp.load(webView));

        // An OutBrw link decodes its target and hands it to an ACTION_VIEW intent.
        tap(lms, "prefix:OutBrw?https%3A%2F%2Fwww.example.org%2Flms%2Fhelp");
        assertEquals(Intent.ACTION_VIEW + " https://www.example.org/lms/help", startedView(lms));
        // the prefix inside a redirect link: the target starts right after it
        tap(lms, LMS_PAGE + "?to=prefix:OutBrw?https%3A%2F%2Fwww.example.org%2Fnotice");
        assertEquals(Intent.ACTION_VIEW + " https://www.example.org/notice", startedView(lms));

        // The close button is expected to finish the activity.
        lms.findViewById(R.id.close_button).performClick();
        assertTrue(lms.isFinishing());
    }

    @Test
    public void subjectConsultationPostsItsOwnParamOrLoadsWithoutOne() throws Exception {
        MainActivity main = StartApp.launch();
        SubjConsultWebviewActivity consult = open(main,
                "prefix:WebViewURL1?https%3A%2F%2Fcampus.example%2Fconsult%3FsubjNo%3D1234", SubjConsultWebviewActivity.class);
        WebView webView = consult.findViewById(R.id.webView);
        assertEquals("param=https%3A%2F%2Fcampus.example%2Fconsult%3FsubjNo%3D1234",
                new String(((ShadowPostWebView) shadowOf(webView)).getLastPostData()));
        assertEquals("200 과목 상담 (https://campus.example/consult?subjNo=1234)", StartApp.load(webView));
        tap(consult, "prefix:OutBrw?https%3A%2F%2Fwww.example.org%2Fconsult%2Fguide");
        assertEquals(Intent.ACTION_VIEW + " https://www.example.org/consult/guide", startedView(consult));

        // An empty target after '?' still opens the page. It loads LMS_PAGE with no post data at
        // all, and the result shows "(-)" in place of the target.
        webView = open(main, "prefix:WebViewURL1?", SubjConsultWebviewActivity.class).findViewById(R.id.webView);
        assertEquals(LMS_PAGE, shadowOf(webView).getLastLoadedUrl());
        assertNull(((ShadowPostWebView) shadowOf(webView)).getLastPostData());
        assertEquals("200 LMS 나의 강의실 (-)", StartApp.load(webView));
    }

    @Test
    public void attachmentGoesToDownloadManagerWithPortalCookieAndCompletionShowsToast() throws Exception {
        MainActivity main = StartApp.launch();
        long id = 0; // ShadowDownloadManager numbers requests from 0
        // a completion reaching an activity that queued nothing (as after a rotation) is ignored
        main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(main.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());

        // The test expects this session cookie to be sent as a "cookie" header on the queued
        // request.
        CookieManager.getInstance().setCookie("https://campus.example", "JSESSIONID=s3ss10n");
        // realFileName is encoded twice, and the whole URL is encoded once more inside the link.
        // The app must undo the outer encoding to get back the request URI (checked against file).
        // It must decode the name fully to get the title "강의계획서.txt".
        String file = CampusServer.get().address() + "/attach/syllabus.txt?realFileName="
                + URLEncoder.encode(URLEncoder.encode("강의계획서.txt", "UTF-8"), "UTF-8");
        tap(main, "prefix:AttachDownload" + URLEncoder.encode(file, "UTF-8"));

        ShadowDownloadManager downloads = shadowOf((DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE));
        // Only one request is queued, and it takes id 0.
        assertEquals(1, downloads.getRequestCount());
        DownloadManager.Request request = downloads.getRequest(id);
        assertEquals(file, shadowOf(request).getUri().toString());
        assertEquals("강의계획서.txt", shadowOf(request).getTitle().toString());
        Pair<String, String> cookie = shadowOf(request).getRequestHeaders().get(0);
        assertEquals("cookie JSESSIONID=s3ss10n", cookie.first + " " + cookie.second);

        // Android's download: fetch with the request's headers, then broadcast the completion
        HttpURLConnection connection = (HttpURLConnection) new URL(file).openConnection();
        // The cookie header is replayed on a real fetch from the stub server, and only a 200
        // answer marks the download successful.
        connection.setRequestProperty(cookie.first, cookie.second);
        shadowOf(request).setStatus(connection.getResponseCode() == 200 ? DownloadManager.STATUS_SUCCESSFUL : DownloadManager.STATUS_FAILED);
        main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(main.getMainLooper()).idle();
        // A completion for a queued id whose row reports success is expected to show this toast.
        assertEquals("다운로드를 완료하였습니다.", ShadowToast.getTextOfLatestToast());

        // the user removes the next download before it ends: its completion finds no row and shows nothing
        ShadowToast.reset();
        // This second request gets id 1. Removing it before its completion is broadcast leaves no
        // row for the app to find.
        tap(main, "prefix:AttachDownload" + URLEncoder.encode(file, "UTF-8"));
        ((DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE)).remove(id + 1);
        main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id + 1));
        shadowOf(main.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());

        // a link without realFileName queues nothing
        tap(main, "prefix:AttachDownload");
        // After the removal one request is left, so a count still at 1 shows the bare link queued
        // nothing.
        assertEquals(1, downloads.getRequestCount());
    }

    @Test
    public void linksOutStartBrowserMailCallAfterPermissionAndStore() throws Exception {
        MainActivity main = StartApp.launch();
        ShadowActivity activity = shadowOf(main);
        // The encoded target is decoded with its query intact.
        tap(main, "prefix:OutBrw?https%3A%2F%2Fwww.example.org%2Fnotice%3Fid%3D7");
        assertEquals(Intent.ACTION_VIEW + " https://www.example.org/notice?id=7", startedView(main));
        // A mailto link needs no prefix and opens ACTION_SENDTO with the same URI.
        tap(main, "mailto:help@campus.example");
        assertEquals(Intent.ACTION_SENDTO + " mailto:help@campus.example", startedView(main));

        tap(main, "tel:02-1234-5678");
        // A tel link first asks for CALL_PHONE, and no call starts until the result comes back.
        ShadowActivity.PermissionsRequest request = activity.getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
        activity.grantPermissions(Manifest.permission.CALL_PHONE);
        activity.getNextStartedActivity(); // the permission prompt
        // The result callback is called by hand with the request's own code. After idling, the
        // next started intent must be the call.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(main.getMainLooper()).idle();
        assertEquals(Intent.ACTION_CALL + " tel:02-1234-5678", startedView(main));

        // The store link shows a confirmation dialog. Its positive button opens the market details
        // page for this app's own package and finishes MainActivity.
        tap(main, "prefix:mvStore");
        AlertDialog store = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(store.isShowing());
        store.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(main.getMainLooper()).idle();
        assertEquals(Intent.ACTION_VIEW + " market://details?id=" + main.getPackageName(), startedView(main));
        assertTrue(main.isFinishing());
    }
}
