/*
 * Callback that is handed the changed WNPlayer.SUBS_MODE value.
 */
package com.media.wenplayer.core.listener;

import com.media.wenplayer.core.WNPlayer;

public interface SubsModeChangeListener {
    void onChanged(WNPlayer.SUBS_MODE mode);
}
