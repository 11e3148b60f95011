/*
 * Loads the DRM record for a file in init and turns its threshold text into a number plus a
 * seconds-or-percent mode. setPlayStatus then updates the record's play time and counts one play
 * the first time progress passes the threshold. close writes the record back through
 * APIs.EncPrivate and returns that call's result. init must succeed first: until it does,
 * setPlayStatus returns null and close returns a fixed code.
 */
package com.media.wenplayer.ofdrmlibs;

import java.io.File;

public class DRMMonitor {
    public DRMInfo mDRMInfo;
    public File mFile;
    public String mFPath;
    public String mUid;
    public String mDid;
    public int mThrValue;
    public boolean mThrTime;
    public int mPrevTime;
    public boolean mInitialized;

    public DRMMonitor() {
        mInitialized = false;
    }

    public int close() {
        // Returns a fixed code without calling APIs when init never succeeded.
        if(!mInitialized)
            return 64529;

        return APIs.EncPrivate(mFPath, mUid, mDid, mDRMInfo.validDate, mDRMInfo.validCount,
                mDRMInfo.curCount, mDRMInfo.threshold, mDRMInfo.overThreshold, mDRMInfo.curPlayTime);
    }

    public boolean init(String fpath, String uid, String did, boolean clearPlay) {
        int pos;

        mFPath = fpath;
        mUid = uid;
        mDid = did;
        mPrevTime = 0;

        mFile = new File(fpath);
        if (!mFile.exists())
            return false;

        if (!APIs.IsEncPrivateFile(fpath))
            return false;

        mDRMInfo = APIs.GetDRMInfo(fpath, uid, did);
        if (mDRMInfo == null)
            return false;

        // Clearing the flag lets this session be counted again in setPlayStatus.
        if (clearPlay) {
            mDRMInfo.overThreshold = 0;
            mDRMInfo.curPlayTime = 0;
        }

        String threshold = mDRMInfo.threshold;

        // An empty threshold means seconds mode with 0, so any play time above 0 counts.
        if(threshold.length() == 0) {
            mThrTime = true;
            mThrValue = 0;
        } else {
            // Examples: "30s" gives pos 2 and mThrValue 30 in seconds, and "50%" gives 50 percent.
            if(threshold.endsWith("s")) {
                mThrTime = true;
                pos = threshold.lastIndexOf('s');
            }
            else if(threshold.endsWith("%")) {
                mThrTime = false;
                pos = threshold.lastIndexOf('%');
            }
            else {
                System.out.println("Invalid threshold value.");
                return false;
            }
            // A non-numeric prefix such as "xs" makes Integer.valueOf throw NumberFormatException.
            mThrValue = Integer.valueOf(threshold.substring(0, pos));
        }

        mInitialized = true;

        return true;
    }

    public DRMInfo setPlayStatus(int totalTimeSec, int playTimeSec) {

        if(!mInitialized)
            return null;

        mDRMInfo.curPlayTime = playTimeSec;

        // overThreshold stays 1 once set, so curCount rises at most once per session. For example,
        // 45 of 60 seconds is 75%, which passes a 50% threshold.
        if(mDRMInfo.overThreshold == 0) {
            if(mThrTime) {
                if(playTimeSec > mThrValue) {
                    mDRMInfo.overThreshold = 1;
                    mDRMInfo.curCount++;
                }
            }
            else {
                if(playTimeSec*100.0f/totalTimeSec > mThrValue) {
                    mDRMInfo.overThreshold = 1;
                    mDRMInfo.curCount++;
                }
            }
        }

        return mDRMInfo;
    }
}
