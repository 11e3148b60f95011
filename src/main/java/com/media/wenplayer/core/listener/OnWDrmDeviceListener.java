package com.media.wenplayer.core.listener;

/**
 * Every callback carries both deviceId and filepath, so register and unregister results for
 * several files can be told apart. Failures also pass an int code and a message.
 */
public interface OnWDrmDeviceListener {

    /**
     * 设备登记成功
     * deviceId : 设备id
     * filepath : 文件路径
     * @param deviceId
     * @param filepath
     */
    void onWDrmDeviceRegistSuccess(String deviceId, String filepath);

    /**
     * 设备登记失败
     * deviceId : 设备id
     * @param deviceId errorCode: 错误代码 message : 错误信息（userMessage）
     * @param errorCode
     * @param message
     */
    void onWDrmDeviceRegistFail(String deviceId, String filepath, int errorCode, String message);

    /**
     * 设备登记注销成功
     * deviceId : 设备id
     * @param deviceId
     * @param filepath
     */
    void onWDrmDeviceUnregistSuccess(String deviceId, String filepath);

    /**
     * 设备登记注销失败
     * deviceId : 设备id
     * @param deviceId errorCode: 错误代码 message : 错误信息（userMessage）
     * @param errorCode
     * @param message
     */
    void onWDrmDeviceUnregistFail(String deviceId, String filepath, int errorCode, String message);

}
