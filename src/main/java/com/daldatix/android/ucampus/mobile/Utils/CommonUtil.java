package com.daldatix.android.ucampus.mobile.Utils;

import android.content.Context;

import com.media.wenplayer.util.NetworkUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers shared by the activities and managers.
 */
public class CommonUtil {

    /**
     * Type of the active connection: 0 = none, 1 = Wi-Fi, 2 = mobile data.
     */
    public static int getConnectivityStatus(Context context) {
        return NetworkUtil.getConnectivityStatus(context);
    }

    /**
     * Seconds, as the Sniper player reports them, to whole milliseconds.
     */
    public static int convertDoubleToInt(double seconds) {
        // Truncates toward zero: 2.5 s gives 2500 and 0.0009 s gives 0. Beyond 2,147,483.647 s the
        // cast saturates at Integer.MAX_VALUE.
        return (int) (seconds * 1000);
    }

    /**
     * Now, in the yyyyMMddHHmmss form the server's dates use.
     */
    public static String CurrentDate() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }

    /**
     * The file name without its last extension ("a.b.mp4" gives "a.b").
     */
    public static String removeExtension(String fileName) {
        if (fileName == null) {
            return null;
        }
        int dot = fileName.lastIndexOf('.');
        // With no dot after the last slash the name is returned unchanged, so "dir.v2/file" stays
        // as is. ".mp4" gives "".
        if (dot <= fileName.lastIndexOf('/')) {
            return fileName;
        }
        return fileName.substring(0, dot);
    }
}
