/*
 * Callback that hands over one MediaFile describing a file.
 */
package com.media.wenplayer.util.listener;

import com.media.wenplayer.container.api.MediaFile;

public interface FileInfoCallback {
    void getFileInfo(MediaFile aMediaFile);

}
