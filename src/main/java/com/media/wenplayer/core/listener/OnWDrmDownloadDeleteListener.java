package com.media.wenplayer.core.listener;

/**
 * Success passes the file name and path. Failure passes the file name with an int code and a
 * message.
 */
public interface OnWDrmDownloadDeleteListener {


    /**
     * 删除成功
     * @param fileName
     * @param path
     */
    void onWDrmDownloadDeleteComplete(String fileName, String path);

    /**
     * 删除失败
     * fileName : 下载的URL
     * errorCode: 错误代码
     * statusMsg: 错误信息
     * @param fileName
     * @param errorCode
     * @param statusMsg
     */
    void onWDrmDownloadDeleteFail(String fileName, int errorCode, String statusMsg);

}
