/*
 * Reports either that a bookmark was removed, or an error code with its message.
 */
package com.media.wenplayer.util.listener;

public interface OnBookmarkRemovedListener {
    void onBookmarkRemoved();
    void onError(String ecode, String emsg);
}
