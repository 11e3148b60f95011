package com.media.wenplayer.core.listener;

/**
 * Progress passes allSize before curSize, the reverse of OnWDrmDownloadListener. Swapping the two
 * misreports progress.
 */
public interface OnDownloadListener {

    /**
     * 下载状态
     * @param url
     * @param allSize
     * @param curSize
     */
    void onDownloadStatus(String url, long allSize, long curSize);

    /**
     * url : 下载的URL
     * errorCode: 错误代码
     * message : 错误信息（userMessage）
     * @param url
     * @param errorCode
     * @param message
     */
    void onDownloadFail(String url, int errorCode, String message);

    void onDownloadComplete(String fileName, String url);
}
