package com.daldatix.android.ucampus.mobile.downloader;

/**
 * Receives the progress and the end of one {@link DownloadRequest}. Every call is made on the
 * main thread, and a request ends with exactly one call of onDownloadComplete or onDownloadFailed.
 */
public interface DownloadStatusListenerV1 {

    /**
     * The file is saved in full under its final name.
     */
    void onDownloadComplete(DownloadRequest downloadRequest);

    /**
     * The download ended without a file. errorCode is one of the ERROR_* codes of
     * {@link ThinDownloadManager}; a cancelled request reports ERROR_DOWNLOAD_CANCELLED.
     */
    void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage);

    /**
     * Sent a few times a second while data arrives, and once more with progress 100 just before
     * onDownloadComplete. totalBytes is -1 while the server has not given the size.
     */
    void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress);
}
