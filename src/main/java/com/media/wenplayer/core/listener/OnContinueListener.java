package com.media.wenplayer.core.listener;

/**
 * Offset is a position inside the film and duration its full length. Both are long, while fsize is
 * an int.
 */
public interface OnContinueListener {
    /**
     * 继续播放
     * @param url
     * @param duration  影片总时长
     * @param offset 继续播放的偏移量
     * @param fsize
     */
    void onContinue(String url, long duration, long offset, int fsize);
}
