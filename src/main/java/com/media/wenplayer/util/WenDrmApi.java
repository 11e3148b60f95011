/*
 * Wraps a WDRMClientApi built from a server address and an app key. decrypt forwards the content
 * id, token and listener to authContent.
 */
package com.media.wenplayer.util;

import com.media.wenplayer.drmac.WDRMAuthListener;
import com.media.wenplayer.drmac.WDRMClientApi;

public class WenDrmApi {

    public WDRMClientApi api;

    public WenDrmApi(String serveUrl, String appKey){
        init(serveUrl, appKey);
    }

    public void decrypt(String id, String token, WDRMAuthListener listener){
        api.authContent(id, token, listener);
    }

    public void init(String serveUrl, String appKey){
           // The client constructor takes the key before the server address.
           api = new WDRMClientApi(appKey, serveUrl);

    }

}
