/*
 * Callback that hands a list of ABookmark entries to whoever receives it.
 */
package com.media.wenplayer.util.listener;

import com.media.wenplayer.container.api.ABookmark;

import java.util.List;

public interface BookmarkCallback {
    void getBookmarkList(List<ABookmark>aBookmarkList);
}
