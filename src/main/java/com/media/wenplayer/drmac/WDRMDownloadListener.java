/*
 * Declares callbacks for download completion, byte progress and failure, each keyed by content id.
 */
package com.media.wenplayer.drmac;

public interface WDRMDownloadListener {
    void onDownloadComplete(String contentId, String filePath, String drmYn);
    void onDownloadStatus(String contentId, int errorCode, long downloadBytes, long totalBytes);
    void onDownloadFail(String contentId, int errorCode, String message);
}
