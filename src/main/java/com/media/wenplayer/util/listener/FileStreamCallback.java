/*
 * Callback that delivers one MediaInfo value for a file stream.
 */
package com.media.wenplayer.util.listener;

import com.media.wenplayer.container.api.MediaInfo;

public interface FileStreamCallback {
    void getFileStream(MediaInfo m);
}
