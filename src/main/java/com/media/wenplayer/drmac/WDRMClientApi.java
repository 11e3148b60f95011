/*
 * Client entry point for DRM. initClientApi stores the app context, user id, hashed device id,
 * device model and server host. Most other calls check mContext and answer -3001 through their
 * listener when it is unset. Network work goes to thread objects that are started here and report
 * back on their own. Local play progress lives in an SQLite table through WDRMDBHelper. Media-file
 * checks run synchronously on the caller's thread, so a listener can hear from both these checks
 * and a started thread.
 */
package com.media.wenplayer.drmac;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.media.wenplayer.drmlibs.Comm;
import com.media.wenplayer.drmlibs.CryptoUtils;
import com.media.wenplayer.drmlibs.DateUtils;
import com.media.wenplayer.util.WNApplication;

import java.io.File;
import java.security.MessageDigest;
import java.util.Date;

public class WDRMClientApi {
    /**
     * Static, so the latest initClientApi call sets them for every instance.
     */
    public static String mUid;
    public static String mDid;
    public static String mHost;
    public static String mDname;

    /**
     * Stays null with the no-argument constructor, so guarded methods fail with -3001.
     */
    public Context mContext;
    public WDRMDBHelper dbHelper = null;
    public int i;

    public WDRMClientApi() {
    }

    public WDRMClientApi(String uid) {
        initClientApi(uid, "");
    }

    public WDRMClientApi(String uid, String host) {
        initClientApi(uid,host);
    }

    /**
     * Returns the SHA-1 of the Android ID plus a fixed suffix as hex, so the same device always
     * yields the same id; returns null if hashing or encoding throws.
     */
    public static String getDeviceID(Context context) {
        String ID = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID) + "WDRM";
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            byte[] sha_1_hash = md.digest(ID.getBytes("UTF-8"));
            return Comm.byteArrayToHexString(sha_1_hash);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns Build.MODEL, or null on any exception.
     */
    public static String getDeviceName() {
        try {
            String mDeviceMode = Build.MODEL;
            return mDeviceMode;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Ensures a row exists for cid (state N, progress 0), then starts an auth thread that always
     * decrypts the file at path.
     */
    public void authContent(String cid, String path, WDRMAuthListener listener) {
        if (mContext == null) {
            listener.resFail(cid, -3001, "API 초기화가 필요합니다");
        } else {
            ContentDRMInfo info = dbHelper.checkContent(cid);
            if (info == null) {
                info = new ContentDRMInfo();
                info.cid = cid;
                info.state = "N";
                info.prog = 0;
                info.utime = DateUtils.toLegacyString(new Date(System.currentTimeMillis()));
                dbHelper.insertContent(info);
            }
            WDRMAuthContent content = new WDRMAuthContent(mHost, path, mUid, mDid, cid, true, listener);
            content.start();
        }
    }

    /**
     * Same as above, but the thread uses its default media folder and the caller chooses whether
     * to decrypt.
     */
    public void authContent(String cid, boolean decrypt, WDRMAuthListener listener) {
        if (mContext == null) {
            listener.resFail(cid, -3001, "API 초기화가 필요합니다");
        } else {
            ContentDRMInfo info = dbHelper.checkContent(cid);
            if (info == null) {
                info = new ContentDRMInfo();
                info.cid = cid;
                info.state = "N";
                info.prog = 0;
                info.utime = DateUtils.toLegacyString(new Date(System.currentTimeMillis()));
                dbHelper.insertContent(info);
            }
            WDRMAuthContent content = new WDRMAuthContent(mHost, mUid, mDid, cid, decrypt, listener);
            content.start();
        }
    }

    /**
     * Starts a device thread with action D, using the values captured by initClientApi.
     */
    public void delDevice(WDRMDeviceListener listener) {
        if (mContext == null) {
            listener.resFail(mDid, mDname, -3001, "API 초기화가 필요합니다");
        } else {
            WDRMDevice device = new WDRMDevice(mUid, mDid, mDname, "D", listener);
            device.start();
        }
    }

    /**
     * Checks MEDIA_FOLDER/cid.wdv synchronously. An already encrypted WDRM file succeeds as is. An
     * unencrypted one succeeds only if doEraseMeta returns true, else -2306. A non-WDRM file gives
     * -3005 and a missing file gives -2207.
     */
    public void encryptContent(String cid, WDRMResultListener listener) {
        if (mContext == null) {
            listener.resFail(cid, -3001, "API 초기화가 필요합니다");
        } else {
            File mediaFile = new File(WDRMConfig.MEDIA_FOLDER + "/" + cid + ".wdv");
            if (mediaFile.exists()) {
                if (CryptoUtils.isWDRMFile(mediaFile)) {
                    if (CryptoUtils.isEncryptedWDRMFile(mediaFile)) {
                        listener.resSuccess(cid);
                    } else {
                        if (CryptoUtils.doEraseMeta(mediaFile))
                            listener.resSuccess(cid);
                        else
                            listener.resFail(cid, -2306, "미디어 파일 암호화 실패하였습니다");
                    }
                    return;
                } else {
                    listener.resFail(cid, -3005, "형식에 맞지 않는 파일입니다");
                }
            } else {
                listener.resFail(cid, -2207, "파일을 찾을 수 없습니다");
            }
        }
    }

    public void getContentInfo(String cid, WDRMAuthListener listener) {
        if (mContext == null) {
            listener.resFail(cid, -3001, "API 초기화가 필요합니다");
        } else {
            WDRMGetContentInfo auth = new WDRMGetContentInfo(mUid, cid, listener);
            auth.start();
        }
    }

    /**
     * Must run before the guarded methods. A host longer than five characters also replaces the
     * global SERVICE_SERVER_ADDR. A shorter one, such as "", keeps the default, which the auth
     * threads then use because mHost is empty.
     */
    public void initClientApi(String uid, String host) {
        mContext = WNApplication.getAppContext();
        mUid = uid;
        mDid = getDeviceID(mContext);
        mDname = getDeviceName();
        mHost = host;
        if (host.length() > 5) WDRMConfig.SERVICE_SERVER_ADDR = host;
        dbHelper = new WDRMDBHelper(mContext);
    }

    /**
     * Works without initClientApi: the device id comes from the given activity, and neither
     * mContext nor the static fields are used.
     */
    public void regDevice(Activity activity, String uid, WDRMDeviceListener listener) {
        WDRMDevice device = new WDRMDevice(uid, getDeviceID(activity), getDeviceName(), "R", listener);
        device.start();
    }

    public void regDevice(WDRMDeviceListener listener) {
        if (mContext == null) {
            listener.resFail(mDid, mDname, -3001, "API 초기화가 필요합니다");
        } else {
            WDRMDevice device = new WDRMDevice(mUid, mDid, mDname, "R", listener);
            device.start();
        }
    }

    /**
     * For a known cid, starts an end report (state E) with the stored progress, then checks the
     * media file as encryptContent does. The listener may get calls from both. An unknown cid
     * gives -2205 and sends nothing.
     */
    public void reportPlayEnd(String cid, WDRMResultListener listener) {
        if (mContext == null) {
            listener.resFail(cid, -3001, "API 초기화가 필요합니다");
        } else {
            ContentDRMInfo info = dbHelper.checkContent(cid);
            if (info != null) {
                WDRMReportPlayStatus rps = new WDRMReportPlayStatus(mUid, mDid, cid, info.prog, "E", listener);
                rps.start();
                File mediaFile = new File(WDRMConfig.MEDIA_FOLDER + "/" + cid + ".wdv");
                if (mediaFile.exists()) {
                    if (CryptoUtils.isWDRMFile(mediaFile)) {
                        if (CryptoUtils.isEncryptedWDRMFile(mediaFile)) {
                            listener.resSuccess(cid);
                        } else {
                            if (CryptoUtils.doEraseMeta(mediaFile))
                                listener.resSuccess(cid);
                            else
                                listener.resFail(cid, -2306, "미디어 파일 암호화 실패하였습니다");
                        }
                        return;
                    } else {
                        listener.resFail(cid, -3005, "형식에 맞지 않는 파일입니다");
                    }
                } else {
                    listener.resFail(cid, -2207, "파일을 찾을 수 없습니다");
                }
            } else {
                listener.resFail(cid, -2205, "콘텐츠를 찾을수 없습니다");
            }
        }
    }

    /**
     * Same as above, but checks the file at the given path.
     */
    public void reportPlayEnd(String cid, String path, WDRMResultListener listener) {
        if (mContext == null) {
            listener.resFail(cid, -3001, "API 초기화가 필요합니다");
        } else {
            ContentDRMInfo info = dbHelper.checkContent(cid);
            if (info != null) {
                WDRMReportPlayStatus rps = new WDRMReportPlayStatus(mUid, mDid, cid, info.prog, "E", listener);
                rps.start();
                File mediaFile = new File(path);
                if (mediaFile.exists()) {
                    if (CryptoUtils.isWDRMFile(mediaFile)) {
                        if (CryptoUtils.isEncryptedWDRMFile(mediaFile)) {
                            listener.resSuccess(cid);
                        } else {
                            if (CryptoUtils.doEraseMeta(mediaFile))
                                listener.resSuccess(cid);
                            else
                                listener.resFail(cid, -2306, "미디어 파일 암호화 실패하였습니다");
                        }
                        return;
                    } else {
                        listener.resFail(cid, -3005, "형식에 맞지 않는 파일입니다");
                    }
                } else {
                    listener.resFail(cid, -2207, "파일을 찾을 수 없습니다");
                }
            } else {
                listener.resFail(cid, -2205, "콘텐츠를 찾을수 없습니다");
            }
        }
    }

    /**
     * A new cid is stored as P. For a known cid, the state becomes P when it was N or when
     * progress drops below both the stored value and PLAY_THR. Otherwise P becomes C at PLAY_THR
     * or more, C becomes X, and X stays. Example with PLAY_THR 70: N then 30 gives P, 75 gives C,
     * 80 gives X, and 20 gives P again.
     */
    public void reportPlayStatus(String cid, int prog, WDRMResultListener listener) {
        if (mContext == null) {
            listener.resFail(cid, -3001, "API 초기화가 필요합니다");
            return;
        }
        ContentDRMInfo info = dbHelper.checkContent(cid);
        if (info == null) {
            info = new ContentDRMInfo();
            info.cid = cid;
            info.state = "P";
            info.prog = prog;
            info.utime = DateUtils.toLegacyString(new Date(System.currentTimeMillis()));
            dbHelper.insertContent(info);
        } else {
            if (prog < info.prog && prog < WDRMConfig.PLAY_THR || info.state.equalsIgnoreCase("N"))
                info.state = "P";
            else {
                if (info.state.equalsIgnoreCase("P")) {
                    if (prog >= WDRMConfig.PLAY_THR)
                        info.state = "C";
                } else if (info.state.equalsIgnoreCase("C")) {
                    info.state = "X";
                }
            }
            info.prog = prog;
            info.utime = DateUtils.toLegacyString(new Date(System.currentTimeMillis()));
            dbHelper.updateContent(info);
        }
        // Sends the state just computed and stored.
        WDRMReportPlayStatus rps = new WDRMReportPlayStatus(mUid, mDid, cid, prog, info.state, listener);
        rps.start();
    }

    /**
     * Starts a user-check thread with the stored user and device values.
     */
    public void userCheck(WDRMUserListener listener) {
        if (mContext == null) {
            listener.resFail(mUid, -3001, "API 초기화가 필요합니다");
        } else {
            WDRMUser user = new WDRMUser(mUid, mDid, mDname, listener);
            user.start();
        }
    }

}
