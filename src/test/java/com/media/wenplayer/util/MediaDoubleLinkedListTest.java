/*
 * Checks MediaDoubleLinkedList's current position. After setDatas the position is on the first
 * item, and next and previous move it one step at a time. At either end they return null without
 * moving, and the list iterator walks from the head whatever the position is.
 */
package com.media.wenplayer.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.media.wenplayer.core.MediaSource;

import org.junit.Test;

public class MediaDoubleLinkedListTest {

    /** The playlist as WNPlayer.setMedias, next, previous, getPlayIndex and getPlaylist walk it. */
    @Test
    public void walksThePlaylistInOrderAndStopsAtBothEnds() {
        MediaSource a = new MediaSource("1", "first", "", "http://h/1.mp4", 2);
        MediaSource b = new MediaSource("2", "second", "", "http://h/2.mp4", 2);
        MediaSource c = new MediaSource("3", "third", "", "http://h/3.mp4", 2);
        MediaDoubleLinkedList list = new MediaDoubleLinkedList();
        list.setDatas(a, b, c);

        assertSame(a, list.get(0));
        // The position starts on a, so there is nothing before it.
        assertNull(list.previous());
        assertSame(b, list.next());
        assertSame(c, list.next());
        assertEquals(2, list.indexOf(c));
        // The null at the end leaves the position on c, so the following previous() returns b.
        assertNull(list.next());
        assertSame(b, list.previous());
        assertSame(a, list.previous());
        assertNull(list.previous());
        assertSame(b, list.next());

        // The position is on b here, yet the iterator still begins at a.
        MediaLinkedList.ListIterator it = list.listIterator();
        assertSame(a, it.next());
        assertSame(b, it.next());
        assertSame(c, it.next());
        assertFalse(it.hasNext());
    }
}
