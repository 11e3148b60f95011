/*
 * Maps the active network reported by ConnectivityManager to one of three constants. The
 * no-argument overloads use the application context, and the string form turns that result into
 * display text.
 */
package com.media.wenplayer.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Type of the active connection: 0 = none, 1 = Wi-Fi, 2 = mobile data.
 */
public class NetworkUtil {

    public static final int TYPE_NO_CONNECTED = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;

    public static int getConnectivityStatus() {
        return getConnectivityStatus(WNApplication.getAppContext());
    }

    public static int getConnectivityStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        // A network that is present but not connected counts as none. A connected type other than
        // Wi-Fi or mobile, such as Ethernet, also falls through to TYPE_NO_CONNECTED.
        if (activeNetwork != null && activeNetwork.isConnected()) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) return TYPE_WIFI;
            if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) return TYPE_MOBILE;
        }
        return TYPE_NO_CONNECTED;
    }

    public static String getConnectivityStatusString() {
        switch (getConnectivityStatus()) {
            case TYPE_WIFI:
                return "Wifi enabled";
            case TYPE_MOBILE:
                return "Mobile data enabled";
            default:
                return "Not connected to Internet";
        }
    }
}
