package com.media.wenplayer.util;

/**
 * String helpers.
 */
public class Strings {

    /**
     * Prefixes s with the application id, e.g. "remote." gives "&lt;package&gt;.remote.".
     */
    public static String buildPkgString(String s) {
        // s is not checked; an empty s gives the package name with a trailing dot.
        return WNApplication.getAppContext().getPackageName() + "." + s;
    }
}
