package com.media.wenplayer.core.listener;

import com.media.wenplayer.drmac.WDRMAuthInfo;

/**
 * Success hands over a WDRMAuthInfo along with the file name. Failure carries only an int code and
 * a message.
 */
public interface OnWDrmAuthListener {

    /**
     * 鉴权成功
     * @param fileName
     */
    void onWDrmAuthSuccess(String fileName, WDRMAuthInfo authInfo);


    /**
     * 鉴权失败
     * fileName : 下载的URL
     * errorCode: 错误代码
     * statusMsg: 错误信息
     * @param fileName
     * @param errorCode
     * @param statusMsg
     */
    void onWDrmAuthFail(String fileName, int errorCode, String statusMsg);

}
