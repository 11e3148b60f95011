package stubs;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.daldatix.android.ucampus.mobile.GuideService;
import com.daldatix.android.ucampus.mobile.MainActivity;
import com.daldatix.android.ucampus.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would, under Robolectric, with the stand-in campus server running,
 * and prints what the screen shows. It does the host's part: the permissions the user granted,
 * the bound GuideService, and the WebView's page load (Robolectric's WebView loads nothing).
 * Run it with the command in README ("Start").
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = launch();
        WebView webView = activity.findViewById(R.id.webView);
        System.out.println("URL: " + shadowOf(webView).getLastLoadedUrl());
        System.out.println("Headers: " + shadowOf(webView).getLastAdditionalHttpHeaders());
        System.out.println("Page: " + load(webView));
        System.out.println("Visible: " + (activity.findViewById(R.id.offline_layout).getVisibility() == View.VISIBLE
                ? "offline panel (retry, storage box)" : "portal WebView"));
    }

    /** MainActivity started from the launcher, once its start-up task has loaded the main page. */
    public static MainActivity launch() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, GuideService.class),
                Robolectric.setupService(GuideService.class).onBind(new Intent(app, GuideService.class)));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        ShadowWebView webView = shadowOf((WebView) activity.findViewById(R.id.webView));
        for (int i = 0; i < 100 && webView.getLastLoadedUrl() == null; i++) {
            Thread.sleep(50);
            shadowOf(activity.getMainLooper()).idle();
        }
        return activity;
    }

    /** What the page does: its link goes to the WebView's client, which takes it. */
    public static void link(Activity activity, String url) {
        WebView webView = activity.findViewById(R.id.webView);
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url));
    }

    /**
     * Fetches the WebView's last URL with its headers (or its postUrl body, under ShadowPostWebView)
     * and reports the outcome to its client.
     */
    public static String load(WebView webView) {
        ShadowWebView shadow = shadowOf(webView);
        String url = shadow.getLastLoadedUrl();
        WebViewClient client = shadow.getWebViewClient();
        try {
            // The LMS host maps to the stand-in server, like a hosts-file entry.
            HttpURLConnection connection = (HttpURLConnection) new URL(url.replace("https://lms.campus.example",
                    CampusServer.get().address())).openConnection();
            Map<String, String> headers = shadow.getLastAdditionalHttpHeaders();
            for (Map.Entry<String, String> header : headers == null ? Map.<String, String>of().entrySet() : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            byte[] post = shadow instanceof ShadowPostWebView ? ((ShadowPostWebView) shadow).getLastPostData() : null;
            if (post != null) {
                connection.setDoOutput(true);
                connection.getOutputStream().write(post);
            }
            // For a status of 400 or more getInputStream throws, so the client gets
            // onReceivedError, where a real WebView reports onReceivedHttpError and still finishes
            // the page.
            String page = new String(CampusServer.read(connection.getInputStream()), "UTF-8");
            // A real WebView calls onPageStarted before this, which this load never does.
            client.onPageFinished(webView, url);
            return connection.getResponseCode() + " " + page.replaceAll("(?s).*<title>(.*)</title>.*", "$1");
        } catch (Exception e) {
            client.onReceivedError(webView, WebViewClient.ERROR_CONNECT, e.toString(), url);
            return "failed: " + e;
        } finally {
            shadowOf(webView.getContext().getMainLooper()).idle();
        }
    }
}
