/*
 * Client-side entry point for a DRM service. It holds the server address, the user and a hashed
 * device identity, and starts one request object per call: device registration and removal, user
 * check, content info, authorization, downloads and play reports. It keeps per-content play state
 * in a local database, moving each item through states N, P, C and X before reporting. File checks
 * validate a stored media file and finish its processing with doEraseMeta. init must run first,
 * since most methods read the fields and database helper it sets.
 */
package com.media.wenplayer.drmac;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import com.media.wenplayer.core.listener.OnDownloadListener;
import com.media.wenplayer.core.listener.OnWDrmDownloadListener;
import com.media.wenplayer.drmlibs.Comm;
import com.media.wenplayer.drmlibs.CryptoUtils;
import com.media.wenplayer.drmlibs.DateUtils;
import com.media.wenplayer.util.WNApplication;

import java.io.File;
import java.security.MessageDigest;
import java.util.Date;

public class WDRMApis {
	public String sIp;
    public String sName;
	public String mUid;
	public String mDid;
	public String mDname;

	public WDRMDBHelper dbHelper;

	/**
	 * Leaves every field null; init must be called before any method that uses dbHelper or the
	 * identity fields.
	 */
	public WDRMApis() {
	}

	public WDRMApis(String ip, String uid) {
		init(ip, uid);
	}

	public WDRMApis(String ip, String uid, String name) {
		init(ip, uid);
		sName = name;
	}
	public void init(String ip, String uid) {
		sIp = ip;
		mUid = uid;

		mDid = getDeviceID();
		mDname = getDeviceName();

		dbHelper = new WDRMDBHelper(WNApplication.getAppContext());
	}

	/**
	 * Appends a fixed suffix to the Android ID and returns its SHA-1 digest as hex, so the same ID
	 * always yields the same result; any failure returns null.
	 */
	public static String getDeviceID() {
		String deviceid = Settings.Secure.getString(WNApplication.getAppContext().getContentResolver(),
				Settings.Secure.ANDROID_ID);

		deviceid += "WDRM";

		try {
			MessageDigest sh = MessageDigest.getInstance("SHA-1");
			byte[] bytesValue = sh.digest(deviceid.getBytes("UTF-8"));
			return Comm.byteArrayToHexString(bytesValue);
		} catch (Exception ex) {
			return null;
		}
	}

	public static String getDeviceName() {
		String devicename = android.os.Build.MODEL;

		try {
			return devicename;
		} catch (Exception ex) {
			return null;
		}
	}

	public void regDevice(Activity act, String homeid, WDRMDeviceListener callback) {
		// Unlike the overload below, this one sends the given homeid in the user slot and
		// recomputes the device id and name. "R" is the code regDevice passes to WDRMDevice, and
		// "D" the one delDevice passes.
		WDRMDevice dev = new WDRMDevice(sIp, homeid, getDeviceID(), getDeviceName(), "R", callback);
		dev.start();
	}

	public void regDevice(WDRMDeviceListener callback) {
		WDRMDevice dev = new WDRMDevice(sIp, mUid, mDid, mDname, "R", callback);
		dev.start();
	}

	public void userCheck(WDRMUserListener callback) {
		WDRMUser u = new WDRMUser(sIp, mUid, mDid, mDname, callback);
		u.start();
	}

	public void delDevice(WDRMDeviceListener callback) {
		WDRMDevice dev = new WDRMDevice(sIp, mUid, mDid, mDname, "D", callback);
		dev.start();
	}

	public void getContentInfo(String cid, WDRMAuthListener callback) {
		WDRMGetContentInfo info = new WDRMGetContentInfo(sIp, mUid, cid, callback);
		info.start();
	}

	public void authContent(String ip, String homeid, String cid, String title, boolean isat,
			WDRMAuthListener callback) {
		// DB check
		ContentDRMInfo cinfo = dbHelper.checkContent(cid);

		// An unseen cid gets a row with state N and progress 0 before authorization starts, so
		// reportPlayEnd, which fails without a row, can find it; an existing row is left
		// unchanged.
		if (cinfo == null) {
			ContentDRMInfo ci = new ContentDRMInfo();

			ci.cid = cid;
			ci.state = "N";
			ci.prog = 0;
			ci.utime = DateUtils.toLegacyString(new Date());

			dbHelper.insertContent(ci);
		}

		WDRMAuthContent authcontent = new WDRMAuthContent(ip, title, homeid, getDeviceID(), cid, isat, callback);
		authcontent.start();
	}

	public void authContent(String cid, String title, boolean isat, WDRMAuthListener callback) {
		// DB check
		ContentDRMInfo cinfo = dbHelper.checkContent(cid);

		if (cinfo == null) {
			ContentDRMInfo ci = new ContentDRMInfo();

			ci.cid = cid;
			ci.state = "N";
			ci.prog = 0;
			ci.utime = DateUtils.toLegacyString(new Date());

			dbHelper.insertContent(ci);
		}

		WDRMAuthContent authcontent = new WDRMAuthContent(sIp, title, mUid, mDid, cid, isat, callback);
		authcontent.start();
	}

	/**
	 * Returns the started download so the caller keeps a handle on it.
	 */
	public WDRMDownload downloadContent(String cid, String dpath, OnWDrmDownloadListener callback) {
		WDRMDownload dl = new WDRMDownload(sIp, sName, dpath, mUid, mDid, cid, callback);
		dl.start();
		return dl;
	}

	public WDRMDownload downloadContent(String id, String name, String pw, String ip, long filesize, String cid, String dpath, String purchaseID, String token, OnWDrmDownloadListener callback) {
		WDRMDownload dl = new WDRMDownload(ip, name, dpath, id, mDid, cid, callback);
		dl.start();
		return dl;
	}

	public WDRMDownloadNonDRM downloadContentNonDRM(String id, String name, String pw, String ip, long filesize, String cid, String dpath, String purchaseID, String token, String ctype, OnDownloadListener callback) {
		WDRMDownloadNonDRM dl = new WDRMDownloadNonDRM(id, ip, name, dpath, cid, ctype, callback);
		dl.start();
		return dl;
	}

	/**
	 * Same as the long overload; only the filesize type differs.
	 */
	public WDRMDownloadNonDRM downloadContentNonDRM(String id, String name, String pw, String ip, int filesize, String cid, String dpath, String purchaseID, String token, String ctype, OnDownloadListener callback) {
		WDRMDownloadNonDRM dl = new WDRMDownloadNonDRM(id, ip, name, dpath, cid, ctype, callback);
		dl.start();
		return dl;
	}

	public void encryptContent(String cid, String path, WDRMResultListener callback) {
		File f = new File(path);
		if(!f.exists()) {
			callback.resFail(cid, -2207, "파일을 찾을 수 없습니다");
			return;
		}

		// WDRM 파일위변조 체크
		if(!CryptoUtils.isWDRMFile(f)) {
			callback.resFail(cid, -3005, "형식에 맞지 않는 파일입니다");
			return;
		}

		// A file that is already encrypted counts as success with no further work.
		if(CryptoUtils.isEncryptedWDRMFile(f))
		{
			callback.resSuccess(cid);
		}
		else
		{
			if(CryptoUtils.doEraseMeta(f))
			{
				callback.resSuccess(cid);
			}
			else
				callback.resFail(cid, -2306, "미디어 파일 암호화 실패하였습니다");
		}
	}

	public void reportPlayStatus(String cid, int prog, WDRMResultListener callback) {
		// DB get
		String state = "";

		ContentDRMInfo cinfo = dbHelper.checkContent(cid);

		// The first report for a cid stores state P with this progress.
		if (cinfo == null) {
			cinfo = new ContentDRMInfo();
			cinfo.cid = cid;
			cinfo.state = "P";
			cinfo.prog = prog;
			cinfo.utime = DateUtils.toLegacyString(new Date());
			state = "P";

			dbHelper.insertContent(cinfo);
		} else {
			// Rewinding below PLAY_THR resets any state to P, even C or X. For example, a stored C
			// at 80 and a new report below both 80 and the threshold gives P rather than X.
			if(prog < cinfo.prog && prog < WDRMConfig.PLAY_THR)
				state = "P";
			else if(cinfo.state.equalsIgnoreCase("N"))
				state = "P";
			else if(cinfo.state.equalsIgnoreCase("P"))
			{
				// P becomes C once progress reaches PLAY_THR. A C row reported again becomes X,
				// and X or any other state stays as it is.
				if(prog >= WDRMConfig.PLAY_THR)
					state = "C";
				else
					state = cinfo.state;
			}
			else if(cinfo.state.equalsIgnoreCase("C"))
				state = "X";
			else
				state = cinfo.state;

			// The stored row always gets the new progress and time, even when the state is
			// unchanged.
			cinfo.state = state;
			cinfo.prog = prog;
			cinfo.utime = DateUtils.toLegacyString(new Date());
			dbHelper.updateContent(cinfo);
		}

		WDRMReportPlayStatus rps = new WDRMReportPlayStatus(sIp, mUid, mDid, cid, prog, state, callback);
		rps.start();
	}

	public void reportPlayEnd(String cid, String dpath, WDRMResultListener callback) {
		// DB get
		ContentDRMInfo cinfo = dbHelper.checkContent(cid);

		if (cinfo == null) {
			callback.resFail(cid, -2205, "콘텐츠를 찾을수 없습니다");
			return;
		}

		// The end report is sent with the stored progress before the file checks, so it goes out
		// even if those checks then fail.
		WDRMReportPlayStatus rps = new WDRMReportPlayStatus(sIp, mUid, mDid, cid, cinfo.prog, "E", callback);
		rps.start();

		// An empty dpath falls back to MEDIA_FOLDER; the file is expected at dpath/cid.wdv.
		if(dpath.equals(""))
			dpath = WDRMConfig.MEDIA_FOLDER;

		String filepath = dpath + "/" + cid + ".wdv";
		File f = new File(filepath);

		// Same checks and codes as encryptContent: -2207 for a missing file, -3005 for the wrong
		// format.
		if(!f.exists()) {
			callback.resFail(cid, -2207, "파일을 찾을 수 없습니다");
			return;
		}

		// WDRM 파일위변조 체크
		if(!CryptoUtils.isWDRMFile(f)) {
			callback.resFail(cid, -3005, "형식에 맞지 않는 파일입니다");
			return;
		}

		if(CryptoUtils.isEncryptedWDRMFile(f))
		{
			callback.resSuccess(cid);
			return;
		}

		// Success is reported only if doEraseMeta succeeds.
		if(CryptoUtils.doEraseMeta(f))
			callback.resSuccess(cid);
		else
			callback.resFail(cid, -2306, "미디어 파일 암호화 실패하였습니다");
	}
}
