package com.media.wenplayer.core.listener;

/**
 * Positions and durations are whole seconds held in int, so these callbacks cannot carry fractions
 * of a second.
 */
public interface OnPlayPositionListener {
    /**
     * 保存播放位置
     * 此功能用于每次打开本地文件时，能接着上次播放位置播放，需要使用此函数保存播放位置
     * @param path      视频保存位置
     * @param seconds   播放位置，以秒为单位
     * @param duration  影片总时长（秒）
     * @param data      用户自定义字符串数据，这个数据会保存在 onEventOnComplete 函数回调里面
     * @return 保存成功返回true
     */
    boolean onSavePosition(String path, int seconds, int duration, String data);

    /**
     * 保存播放完成时间点
     * 每次成功调用 onSavePosition 函数后，都会触发此函数，也就是说，此函数质保存的完成时间点
     * @param path      视频保存位置
     * @param complete 播放完成时间，以秒为单位
     * @param duration 影片总时长（秒）
     * @param data     用户自定义字符串数据, 使用 onSavePosition 时传递的值
     * @return
     */
    boolean onEventOnComplete(String path, int complete, int duration, String data);
}
