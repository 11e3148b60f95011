/*
 * Byte offset and size of a box that Mp4Meta finds.
 */
package com.media.wenplayer.ofdrmlibs;

public class MetaInfo {
    public int offset;
    public int length;
}
