/*
 * Callback reporting the setup result: ready, or an error code with a message.
 */
package com.media.wenplayer.core.listener;

public interface OnSetupListener {
    void onReady();
    void onError(int errCode, String msg);
}
