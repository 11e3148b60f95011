package com.daldatix.android.ucampus.mobile.Utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Folders of the downloaded lectures. Internal storage is the app's folder on the primary
 * storage; external is its folder on a removable card. The download and play folders are direct
 * children of the default folder.
 */
public class SDCard {

    private static final String DEFAULT_DIR = "/lecture";
    private static final String DOWNLOAD_DIR = "/download";
    private static final String PLAY_DIR = "/play";

    private static String getBasePath(Context context) {
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir gives null when shared storage is unavailable. The app's internal
        // files folder is used then, so the base path is never null.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    public static String getDefaultPath(Context context) {
        return getBasePath(context) + DEFAULT_DIR;
    }

    public static String getDownloadPath(Context context) {
        return getDefaultPath(context) + DOWNLOAD_DIR;
    }

    public static String getPlayPath(Context context) {
        return getDefaultPath(context) + PLAY_DIR;
    }

    /**
     * The app's folder on a mounted, removable card, or null when the device has none.
     */
    public static String getExternalWritablePath(Context context) {
        File[] dirs = context.getExternalFilesDirs(null);
        // Entry 0 is the primary shared storage, so only the secondary volumes are searched.
        // Entries can be null for volumes that are not available.
        for (int i = 1; i < dirs.length; i++) {
            File dir = dirs[i];
            if (dir != null && Environment.isExternalStorageRemovable(dir)
                    && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dir))) {
                return dir.getAbsolutePath();
            }
        }
        return null;
    }

    public static String getExternalDefaultPath(String externalPath) {
        // Expects the folder from getExternalWritablePath. The only separator added is
        // DEFAULT_DIR's leading slash.
        return externalPath + DEFAULT_DIR;
    }

    public static String getExternalDownloadPath(String externalPath) {
        return getExternalDefaultPath(externalPath) + DOWNLOAD_DIR;
    }

    public static String getExternalPlayPath(String externalPath) {
        return getExternalDefaultPath(externalPath) + PLAY_DIR;
    }
}
