/*
 * Holds fixed setup constants for the player, namely the build mode (set to MODE_PLUS) and the DRM
 * flag, along with a package-name check.
 */
package com.media.wenplayer.core;

import android.content.Context;

import com.media.wenplayer.util.WNApplication;

public class WNPInit {

    public static final String AUTH_PACK  = "com.daldatix.android.ucampus.mobile";
    public static final String COM_KEY    = "test12345";

    public static final int mode       = WNPInit.MODE_PLUS;
    public static final boolean canDrm = true;

    public static final int MODE_BASIC = 0;
    public static final int MODE_ADDON = 1;
    public static final int MODE_PLUS = 2;
    public static final int MODE_DRM  = 3;

    /**
     * Returns true only when the given context, or the application context when it is null, has
     * the package name AUTH_PACK.
     */
    public static boolean checkAuth(Context ctx){
        if(ctx == null) ctx = WNApplication.getAppContext();

        if(AUTH_PACK.equals(ctx.getPackageName())) return true;
        return false;
    }

}
