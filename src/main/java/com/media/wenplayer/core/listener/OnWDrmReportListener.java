package com.media.wenplayer.core.listener;

/**
 * Success reports only the file path. Failure adds an int code and a message.
 */
public interface OnWDrmReportListener {

    /**
     * 上报成功
     * @param filepath
     */
    void onWDrmReportSuccess(String filepath);

    /**
     * 上报失败
     * filepath : 操作的文件路径
     * errorCode: 错误代码
     * statusMsg: 错误信息（userMessage）
     * @param filepath
     * @param errorCode
     * @param statusMsg
     */
    void onWDrmReportFail(String filepath, int errorCode, String statusMsg);

}
