package com.media.wenplayer.util;

import android.util.Log;

/**
 * Log wrapper for the library's debug output.
 */
public class Debug {

    public static void Log(String tag, String msg) {
        // Always logs at debug level; Define.DBG is not checked here.
        Log.d(tag, msg);
    }
}
