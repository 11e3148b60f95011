package com.media.wenplayer.core.listener;

/**
 * Progress passes curSize before allSize, the reverse of OnDownloadListener.onDownloadStatus.
 * Mixing up the two orders misreports progress.
 */
public interface OnWDrmDownloadListener {

    /**
     * 下载状态回调
     * @param fileName 下载的URL
     * @param curSize 当前下载大小
     * @param allSize 所有要下载的大小
     */
    void onWDrmDownloadStatus(String fileName, long curSize, long allSize);


    /**
     * 下载成功
     * @param fileName
     * @param path
     */
    void onWDrmDownloadComplete(String fileName, String path);

    /**
     * 下载失败
     * fileName : 下载的URL
     * errorCode: 错误代码
     * statusMsg: 错误信息
     * @param fileName
     * @param errorCode
     * @param statusMsg
     */
    void onWDrmDownloadFail(String fileName, int errorCode, String statusMsg);

}
