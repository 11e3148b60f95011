package stubs;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

/**
 * Robolectric's WebView keeps the last URL given to loadUrl but nothing of postUrl. This shadow
 * keeps a postUrl the same way (its URL as the last loaded one) with its body, which
 * StartApp.load then sends. Register it with @Config(shadows = ShadowPostWebView.class).
 */
@Implements(WebView.class)
public class ShadowPostWebView extends ShadowWebView {

    private byte[] lastPostData;

    @Implementation
    protected void postUrl(String url, byte[] postData) {
        loadUrl(url, null);
        lastPostData = postData;
    }

    @Override
    @Implementation
    protected void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        lastPostData = null;
        super.loadUrl(url, additionalHttpHeaders);
    }

    /** The body of the last postUrl, or null when the last load was not a POST. */
    public byte[] getLastPostData() {
        return lastPostData;
    }
}
