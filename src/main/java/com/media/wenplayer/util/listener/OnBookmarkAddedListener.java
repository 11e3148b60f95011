/*
 * Reports either that a bookmark was added, or an error code with its message.
 */
package com.media.wenplayer.util.listener;

public interface OnBookmarkAddedListener {
    void onBookmarkAdded();
    void onError(String ecode, String emsg);
}
