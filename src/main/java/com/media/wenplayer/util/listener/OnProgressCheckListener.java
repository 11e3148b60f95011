/*
 * Listener with two notifications, neither taking an argument, about saved and posted progress
 * info.
 */
package com.media.wenplayer.util.listener;

public interface OnProgressCheckListener {
    void OnSavedProgressInfo();
    void OnPostProgressInfo();
}
