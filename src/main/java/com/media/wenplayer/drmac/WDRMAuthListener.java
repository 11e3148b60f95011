package com.media.wenplayer.drmac;

/**
 * Callbacks for a content request: a failure code and message, or a path and licence info.
 */
public interface WDRMAuthListener {
    void resFail(String cid, int retval, String message);

    void resSuccess(String cid, String path, WDRMAuthInfo info);
}
