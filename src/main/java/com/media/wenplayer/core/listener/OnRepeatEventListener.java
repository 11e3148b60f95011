/*
 * Callback that receives a Repeat when it starts, ends or is removed.
 */
package com.media.wenplayer.core.listener;

import com.media.wenplayer.container.inter.Repeat;

public interface OnRepeatEventListener {

    void onRemove(Repeat repeat);
    void onStart(Repeat repeat);
    void onEnd(Repeat repeat);
}
