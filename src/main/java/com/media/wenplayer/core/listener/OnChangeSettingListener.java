/*
 * Callback that receives a changed play speed, video resolution and user string together.
 */
package com.media.wenplayer.core.listener;

public interface OnChangeSettingListener {
    /**
     * 播放速率
     * video_width video_height 视频分辨率
     */
    void onChangeUserSetting(float playSpeed, int video_width, int video_height, String user);
}
