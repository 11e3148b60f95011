package com.media.wenplayer.drmac;

import android.os.Environment;

/**
 * Global mutable settings: default service address, media folder on external storage, and the
 * progress threshold that turns state P into C.
 */
public class WDRMConfig {
    public static String SAVE_DIR_NAME = "WeandDRM";
    public static String SERVICE_SERVER_ADDR = "http://192.168.1.7:8080";
    public static String MEDIA_FOLDER =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + SAVE_DIR_NAME;

    public static int PLAY_THR = 70;
}
