package com.daldatix.android.ucampus.mobile.Utils;

/**
 * Holds the query the portal passed with its web-view links until the opened activity reads it.
 */
public class KnouUrlUtil {

    /**
     * One process-wide holder. A value stays until it is set again, so each reader sees the last
     * one stored.
     */
    private static final KnouUrlUtil ourInstance = new KnouUrlUtil();

    /**
     * Starts empty rather than null.
     */
    private String mSubjConstParam = "";
    private String mLmsParam = "";

    public static KnouUrlUtil getInstance() {
        return ourInstance;
    }

    private KnouUrlUtil() {
    }

    public String getSubjConstParam() {
        return mSubjConstParam;
    }

    public void setSubjConstParam(String param) {
        mSubjConstParam = param;
    }

    public String getLmsParam() {
        return mLmsParam;
    }

    public void setLmsParam(String param) {
        mLmsParam = param;
    }
}
