/*
 * Declares three download controls: start, pause and cancel.
 */
package com.media.wenplayer.addon.obj;

public interface WeanDownload {

    void downStart();
    void downPause();
    void downCancel();
}
