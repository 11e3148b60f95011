/*
 * Callback for surface creation and destruction, each with no arguments.
 */
package com.media.wenplayer.core.listener;

public interface OnSurfaceListener {

    void onSurfaceCreated();
    void onSurfaceDestroyed();
}
