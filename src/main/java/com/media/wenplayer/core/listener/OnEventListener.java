/*
 * Callback that receives playback state changes, progress and buffering reports, seeks, error
 * codes with messages, and playlist item changes or completion.
 */
package com.media.wenplayer.core.listener;

import com.media.wenplayer.core.MediaSource;

public interface OnEventListener {

    void onPlay();
    void onPause();
    void onStop();
    void onFirstFrame();
    void onBuffer(float percent);
    void onTime(long time, long duration);
    void onSeek(long oldPosition, long target);
    void onError(int errCode, String msg);
    void onPlaylistItem(int index, MediaSource mediaSource);
    void onPlaylistComplete();

}
