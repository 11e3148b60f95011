package com.media.wenplayer.core.listener;

/**
 * Success reports both the file name and the URL. Failure reports only the URL.
 */
public interface OnDownloadDeleteListener {
    /**
     * url : 下载的URL
     * errorCode: 错误代码
     * message : 错误信息（userMessage）
     * @param url
     * @param errorCode
     * @param message
     */
    void onDownloadDeleteFail(String url, int errorCode, String message);

    void onDownloadDeleteComplete(String fileName, String url);

}
