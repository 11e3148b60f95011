package com.media.wenplayer.util;

import com.media.wenplayer.core.MediaSource;

/**
 * The playlist: MediaLinkedList with a cursor on the item playing now. The cursor starts at
 * index 0, so after setDatas on a new list the first item is the current one.
 */
public class MediaDoubleLinkedList extends MediaLinkedList {

    public int cursor = 0;

    /**
     * Moves to the following item and returns it; at the last item returns null and stays.
     */
    public MediaSource next() {
        // Checks before moving, so a failed next leaves the cursor in place; with size 3 it stays
        // at 2.
        if (cursor + 1 >= size) return null;
        return get(++cursor);
    }

    /**
     * Moves to the item before and returns it; at the first item returns null and stays.
     */
    public MediaSource previous() {
        if (cursor <= 0) return null;
        return get(--cursor);
    }
}
