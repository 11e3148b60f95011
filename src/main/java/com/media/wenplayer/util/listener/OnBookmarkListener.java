/*
 * Handles bookmark requests and bookmark events. The three request methods each take a caller id
 * and type and return a boolean. The three event methods fire after one bookmark is added, after
 * one is removed, or after all are cleared.
 */
package com.media.wenplayer.util.listener;

import com.media.wenplayer.container.inter.Bookmark;

public interface OnBookmarkListener {
    boolean onAddBoomark(String callerId, String callerType, long mediaPosition);
    boolean onRemoveBookmark(String callerId, String callerType, String mediaPosition);
    boolean onRemoveAllBookmark(String callerId, String callerType);

    void onBookmarkAdded(Bookmark aBookmark);
    void onBookmarkRemoved(Bookmark aBookmark);
    void onBookmarkRemovedAll();
}
