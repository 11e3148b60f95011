/*
 * Two connectivity checks. canConnect builds an endpoint address from a base and a key, then runs
 * one HTTP request on a CheckConnect thread and waits for it to finish. Only a 204 response counts
 * as success. useNetwork asks the ConnectivityManager, reached through WNApplication's static
 * context, whether mobile or wifi is both available and connected. Both methods turn any exception
 * into false.
 */
package com.media.wenplayer.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkCheck {

    public static boolean canConnect(String url, String key) {
        try
        {
            // With base "base" and key "k1" this becomes
            // "base/addon/rest/elearning/player/view/k1".
            url = String.format("%s/addon/rest/elearning/player/view/%s", url, key);
            CheckConnect cc = new CheckConnect(url);
            // join blocks the caller until the request thread ends, which takes at most about the
            // two one-second timeouts. The join also makes the thread's success value visible
            // here.
            cc.start();
            cc.join();

            if(cc.isSuccess() == false) {
                return false;
            }

            return true;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return false;
        }

    }

    public static boolean useNetwork(){
        try{
            // If WNApplication has no instance yet, getAppContext returns null. The call then
            // throws, and the catch returns false.
            ConnectivityManager m_conn = (ConnectivityManager) WNApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobile = m_conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifi = m_conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            boolean canUseNetwork_mobile = false;
            boolean canUseNetwork_wifi = false;

            if(mobile == null)
            {
                canUseNetwork_mobile = false;
            }
            else
            {
                canUseNetwork_mobile = m_conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isAvailable();
            }

            // A null wifi info counts as unavailable.
            canUseNetwork_wifi = wifi != null && wifi.isAvailable();

            String str_canUseNetwork_mobile = "canMobile - " + canUseNetwork_mobile;
            String str_canUseNetwork_wifi = "canWifi - " + canUseNetwork_wifi;

            if(canUseNetwork_mobile)
                str_canUseNetwork_mobile += "\n" + "mobile connected - " + mobile.isConnected();
            if(canUseNetwork_wifi)
                str_canUseNetwork_wifi += "\n" + "wifi connected - " + wifi.isConnected();


            // Either available network counts when it is connected.
            if(canUseNetwork_mobile && canUseNetwork_wifi)
                return  mobile.isConnected() || wifi.isConnected();
            else if(canUseNetwork_wifi)
                return wifi.isConnected();
            else if(canUseNetwork_mobile)
                return mobile.isConnected();

            return false;

        } catch (Exception e) {
            String str = "Error - " + e.getMessage();
            e.printStackTrace();

            return false;
        }
    }


    public static class CheckConnect extends Thread
    {
        public String host = null;
        /**
         * Written by the worker thread and read by canConnect only after join.
         */
        public boolean success = false;

        public CheckConnect(String host)
        {
            this.host = host;
        }

        public boolean isSuccess()
        {
            return success;
        }

        @Override
        public void run()
        {
            HttpURLConnection urlc = null;

            try
            {
                urlc = (HttpURLConnection) new URL(host).openConnection();
                urlc.setRequestProperty("User-Agent", "Android");
                // The connect step and reading the response are each limited to 1 second.
                urlc.setConnectTimeout(1000);
                urlc.setReadTimeout(1000);
                urlc.connect();

                // Only 204 counts as success. Any other status, including 200, yields false.
                if (urlc.getResponseCode() == 204)
                {
                    this.success = true;
                }
                else
                {
                    this.success = false;
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
                this.success = false;
            }

            // Disconnect runs after both success and failure whenever a connection object was
            // created.
            if(urlc != null)
                urlc.disconnect();
        }
    }


}
