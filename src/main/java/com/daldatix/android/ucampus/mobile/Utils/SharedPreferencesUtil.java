/*
 * Stores and reads the app's small settings and session values in the default SharedPreferences of
 * the Context passed in, through the one instance from getInstance. Each value has a fixed key
 * constant, a setter and a getter, and each getter returns a fixed fallback when nothing is
 * stored. Alarm lists are the exception: they go under a key the caller chooses, as Gson JSON
 * wrapped in AlarmDataWrapper, and deleteAlarmPref removes such a key. Setters write with apply,
 * so a change is visible in memory at once and reaches disk later.
 */
package com.daldatix.android.ucampus.mobile.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.common.annotation.KeepName;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.daldatix.android.ucampus.mobile.manager.NotifyManager;

import java.util.ArrayList;

public class SharedPreferencesUtil {

    /**
     * Created when the class loads; the constructor is private, so this is the only instance, and
     * it holds no state of its own.
     */
    private static final SharedPreferencesUtil ourInstance = new SharedPreferencesUtil();

    public static SharedPreferencesUtil getInstance() {
        return ourInstance;
    }

    private SharedPreferencesUtil() {
    }
    public static final String PREFERENCES_KEY_USER_INFO = "PREFERENCES_KEY_USER_INFO";
    public static final String PREFERENCES_KEY_ALARM = "PREFERENCES_KEY_ALARM";

    /**
     * Stores the string exactly as given; getDisplayYnPref reads it back and yields "N" if it was
     * never set.
     */
    public void setDisplayYnPref(Context context, String value) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(PREFERENCES_KEY_DISPLAY_YN, value);
        editor.apply();
    }

    public static final String PREFERENCES_KEY_DISPLAY_YN = "PREFERENCES_KEY_DISPLAY_YN";

    public String getDisplayYnPref(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(PREFERENCES_KEY_DISPLAY_YN, "N");
    }

    public void setUserInfoPref(Context context, String userInfo) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(PREFERENCES_KEY_USER_INFO, userInfo);
        editor.apply();
    }

    /**
     * Returns the empty string when no user info has been stored, so callers cannot tell an unset
     * value from a stored empty one.
     */
    public String getUserInfoPref(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(PREFERENCES_KEY_USER_INFO, "");
    }

    /**
     * Removes any key, not only alarm keys. Unlike the setters it uses commit, which writes to
     * disk before returning; the result of commit is not used and the method returns true in every
     * case.
     */
    public boolean deleteAlarmPref(Context context, String key) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        settings.edit().remove(key).commit();
        return true;
    }

    /**
     * Writes the list as JSON of the form {"data":[...]} by wrapping it, so getAlarmArrayPref can
     * read it back as one class; serializeNulls keeps null fields of each alarm as explicit nulls
     * in the JSON.
     */
    public void setAlarmArrayPref(Context context, String key, ArrayList<NotifyManager.AlarmData> alarmArray) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        Gson gson = new GsonBuilder()
                .serializeNulls()
                .create();
        String json = gson.toJson(new AlarmDataWrapper(alarmArray));

        // An empty list stores null, which SharedPreferences treats as removing the key, so a
        // later read finds nothing and returns a new empty list; saving two alarms and then an
        // empty list leaves no entry under the key.
        if (!alarmArray.isEmpty()) {
            editor.putString(key, json);
        } else {
            editor.putString(key, null);
        }
        editor.apply();
    }

    /**
     * Returns a new empty list when the key is absent or when Gson parses the stored text to null,
     * and otherwise the list inside the wrapper; stored text that is not valid JSON makes fromJson
     * throw.
     */
    public ArrayList<NotifyManager.AlarmData> getAlarmArrayPref(Context context, String key) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        String strJson = settings.getString(key, null);
        if (strJson == null) {
            return new ArrayList<>();
        }

        Gson gson = new GsonBuilder()
                .serializeNulls()
                .create();
        AlarmDataWrapper alarmDataWrapper = gson.fromJson(strJson, AlarmDataWrapper.class);
        if (alarmDataWrapper == null) {
            return new ArrayList<>();
        }
        return alarmDataWrapper.data;
    }

    public void setPushPref(Context context, int push) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(PREFERENCES_KEY_PUSH, push);
        editor.apply();
    }

    public static final String PREFERENCES_KEY_PUSH = "PREFERENCES_KEY_PUSH";

    /**
     * Returns -1 when the value was never set.
     */
    public int getPushPref(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt(PREFERENCES_KEY_PUSH, -1);
    }

    public void setWifiPref(Context context, int wifi) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(PREFERENCES_KEY_WIFI, wifi);
        editor.apply();
    }

    public static final String PREFERENCES_KEY_WIFI = "PREFERENCES_KEY_WIFI";

    /**
     * Same pattern as the push setting: -1 means nothing has been stored yet.
     */
    public int getWifiPref(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt(PREFERENCES_KEY_WIFI, -1);
    }

    public void setDownloadPathPref(Context context, int path) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(PREFERENCES_KEY_DOWNLOADPATH, path);
        editor.apply();
    }

    public static final String PREFERENCES_KEY_DOWNLOADPATH = "PREFERENCES_KEY_DOWNLOADPATH";

    /**
     * Falls back to 0, not -1, so an unset path reads the same as a stored 0.
     */
    public int getDownloadPathPref(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt(PREFERENCES_KEY_DOWNLOADPATH, 0);
    }

    public void setNotificationChannelPref(Context context, boolean check) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(PREFERENCES_KEY_NOTIFICATION_CHANNEL, check);
        editor.apply();
    }

    public static final String PREFERENCES_KEY_NOTIFICATION_CHANNEL = "PREFERENCES_KEY_NOTIFICATION_CHANNEL";

    /**
     * Reads false until setNotificationChannelPref has stored true.
     */
    public boolean getNotificationChannelPref(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(PREFERENCES_KEY_NOTIFICATION_CHANNEL, false);
    }

    public void setTokenPref(Context context, String token) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(PREFERENCES_KEY_TOKEN, token);
        editor.apply();
    }

    public static final String PREFERENCES_KEY_TOKEN = "PREFERENCES_KEY_TOKEN";

    /**
     * The token, user id, user number and login code getters all fall back to the empty string.
     */
    public String getTokenPref(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(PREFERENCES_KEY_TOKEN, "");
    }

    public void setUserIdPref(Context context, String id) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(PREFERENCES_KEY_ID, id);
        editor.apply();
    }

    public static final String PREFERENCES_KEY_ID = "PREFERENCES_KEY_ID";

    public String getUserIdPref(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(PREFERENCES_KEY_ID, "");
    }

    public void setUserNumPref(Context context, String num) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(PREFERENCES_KEY_NUM, num);
        editor.apply();
    }

    public static final String PREFERENCES_KEY_NUM = "PREFERENCES_KEY_NUM";

    public String getUserNumPref(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(PREFERENCES_KEY_NUM, "");
    }

    public void setLoginDivCdPref(Context context, String divCd) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(PREFERENCES_KEY_LOGIN_DIVCD, divCd);
        editor.apply();
    }

    public static final String PREFERENCES_KEY_LOGIN_DIVCD = "PREFERENCES_KEY_LOGIN_DIVCD";

    public String getLoginDivCdPref(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(PREFERENCES_KEY_LOGIN_DIVCD, "");
    }

    /**
     * Gives the stored JSON a single named field, so a whole list can be read back as one object.
     */
    static class AlarmDataWrapper {
        /**
         * Keeps the field name data through code shrinking, so JSON already stored still maps onto
         * this field.
         */
        @KeepName
        ArrayList<NotifyManager.AlarmData> data;

        AlarmDataWrapper(ArrayList<NotifyManager.AlarmData> data) {
            this.data = data;
        }
    }
}
