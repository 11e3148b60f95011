/*
 * Contract for controlling a download: cancel it, pause it, or resume it.
 */
package com.media.wenplayer.util.inter;

public interface DefaultDownloader {
    void cancel();

    void pause();

    void resumeDownload();
}
