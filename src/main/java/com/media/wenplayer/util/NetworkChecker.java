/*
 * Handles broadcasts and acts only on connectivity-change actions. For those, it looks up the
 * active and wifi network info and reads their connection state, but the result changes nothing.
 * Any exception thrown inside that block, such as a call on a null info, is caught and ignored.
 */
package com.media.wenplayer.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChecker extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        if(action.equals(ConnectivityManager.CONNECTIVITY_ACTION)){
            try{

                ConnectivityManager m_conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo active = m_conn.getActiveNetworkInfo();
                NetworkInfo wifi = m_conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

                if ((wifi != null) || (active != null))
                {

                    if (!wifi.isConnected())
                    {
                        active.isConnected();
                    }
                }

            }catch(Exception e)
            {
                e.getMessage();
            }

        }
    }
}
