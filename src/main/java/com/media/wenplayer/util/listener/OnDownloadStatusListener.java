package com.media.wenplayer.util.listener;

/**
 * Download progress, completion and error are all keyed by the source URL and the target path, so
 * one listener can tell several downloads apart.
 */
public interface OnDownloadStatusListener {

    /**
     * 다운로드 진행 시
     * @param aURL
     * @param aTargetPath
     * @param aDownloadedFileSize
     * @param aTotalFileSize
     * @param aProgressPercent
     */
    void onProgress(String aURL, String aTargetPath, long aDownloadedFileSize, long aTotalFileSize, int aProgressPercent);

    /**
     * 다운로드 완료 시
     * @param aURL
     * @param aTargetPath
     */
    void onComplete(String aURL, String aTargetPath);

    /**
     * 다운로드 에러시
     * @param aURL
     * @param aTargetPath
     */
    void onError(String aURL, String aTargetPath, int aErrorType, String aErrorMessage);

}
