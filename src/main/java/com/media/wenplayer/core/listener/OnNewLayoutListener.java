/*
 * Callback that receives video, surface and display sizes in one call.
 */
package com.media.wenplayer.core.listener;

public interface OnNewLayoutListener {

    void onNewLayout(int videoWidth, int videoHeight, int surfaceWidth, int surfaceHeight, int displayWidth, int displayHeight);
}
