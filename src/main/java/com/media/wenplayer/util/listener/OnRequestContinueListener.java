/*
 * Listener that receives a ProgressInfo value through onContinue.
 */
package com.media.wenplayer.util.listener;

import com.media.wenplayer.container.api.ProgressInfo;

public interface OnRequestContinueListener {
    void onContinue(ProgressInfo aProgressInfo);
}
