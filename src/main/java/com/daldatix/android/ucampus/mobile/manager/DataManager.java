/*
 * Holds process-wide app state in an eagerly created singleton: the context set by the
 * application, a cached token backed by SharedPreferences, and server endpoints and a library key
 * that come from native code. setContext must run before getToken, setToken or
 * DBManager.createdDB, because each of them takes the application context from here. The native
 * library loads when the class initializes, so every JNI method is bound before any caller can
 * reach the singleton.
 */
package com.daldatix.android.ucampus.mobile.manager;

import android.content.Context;

import com.daldatix.android.ucampus.mobile.Utils.SharedPreferencesUtil;

public class DataManager {
    private static final DataManager ourInstance = new DataManager();
    private String mToken = null;
    private Context mContext = null;

    public static DataManager getInstance() {
        return ourInstance;
    }

    static {
        // Runs once when the class initializes, before getInstance can return; if the library
        // cannot be found, class initialization fails with UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }

    private DataManager() {
    }

    /** 빌드타입 설정 */
    public void setBuildMode(boolean isReleaseBuild) {
        setBuildModeJNI(isReleaseBuild);
    }
    public native void setBuildModeJNI(boolean isReleaseBuild);

    public String getToken() {
        // Reads SharedPreferences only while the cached value is null or empty, so an empty result
        // is looked up again on every call.
        if(mToken == null || mToken.length() == 0) {
            mToken = SharedPreferencesUtil.getInstance().getTokenPref(getInstance().getApplicationContext());
        }

        return mToken;
    }

    public void setToken(String token) {
        // Updates the cache first and then persists the same value, so later getToken calls return
        // it without a preference read.
        this.mToken = token;
        SharedPreferencesUtil.getInstance().setTokenPref(getInstance().getApplicationContext(), mToken);
    }

    public Context getApplicationContext() {
        // Returns null until setContext is called; otherwise it hands out the application context
        // rather than the stored one, so callers never keep a reference to an Activity through it.
        if(mContext == null)
            return null;
        return mContext.getApplicationContext();
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    public String getMainUrl() {
        // This getter and each one below simply forward to their native counterpart; the value is
        // produced entirely on the native side.
        return getMainUrlJNI();
    }
    public native String getMainUrlJNI();

    public String getStudyInfoUrl() {
        return getStudyInfoUrlJNI();
    }
    public native String getStudyInfoUrlJNI();

    public String getLecDownLogUrl() {
        return getLecDownLogUrlJNI();
    }
    public native String getLecDownLogUrlJNI();

    public String getStudyInfoLMSUrl() {
        return getStudyInfoLMSUrlJNI();
    }
    public native String getStudyInfoLMSUrlJNI();

    public String getLecDownLogLMSUrl() {
        return getLecDownLogLMSUrlJNI();
    }
    public native String getLecDownLogLMSUrlJNI();

    public String getVideoListUrl() {
        return getVideoListUrlJNI();
    }
    public native String getVideoListUrlJNI();

    public String getVideoListLMSUrl() {
        return getVideoListLMSUrlJNI();
    }
    public native String getVideoListLMSUrlJNI();

    public String getAlarmUrl() {
        return getAlarmUrlJNI();
    }
    public native String getAlarmUrlJNI();

    public String getRegisterTokenUrl() {
        return getResiterTokenUrlJNI();
    }
    public native String getResiterTokenUrlJNI();

    public String getSniperLibraryKey() {
        return getSniperLibraryKeyJNI();
    }
    public native String getSniperLibraryKeyJNI();

    public Context getContext() {
        return mContext;
    }
}
