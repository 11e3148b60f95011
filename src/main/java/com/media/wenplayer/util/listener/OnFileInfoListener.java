/*
 * Listener that receives a single FileInfo value through onFileInfo.
 */
package com.media.wenplayer.util.listener;

import com.media.wenplayer.addon.obj.FileInfo;

public interface OnFileInfoListener {
    void onFileInfo(FileInfo aFileInfo);
}
