package com.media.wenplayer.util;

/**
 * Build switches of the library.
 */
public class Define {

    /** Extra debug logging (Downloader). */
    public static boolean DBG = false;
}
