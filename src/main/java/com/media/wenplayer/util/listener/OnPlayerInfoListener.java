/*
 * Listener that receives a UserInfo value, passed in as the player info.
 */
package com.media.wenplayer.util.listener;

import com.media.wenplayer.container.api.UserInfo;

public interface OnPlayerInfoListener {
    void onPlayerInfo(UserInfo aPlayerInfo);
}
