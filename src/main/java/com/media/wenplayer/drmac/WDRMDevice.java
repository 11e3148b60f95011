/*
 * Runs a device registration or removal request against a DRM service on its own thread and
 * reports the outcome through a listener. The constructor stores the user, device id, device name
 * and a one-letter command. run() calls deviceRegister for "R" or deviceRemove for "D", stores the
 * WDRMResult in mRet, then calls resFail if retVal is negative and resSuccess otherwise. Both
 * request methods POST a JSON body to ip when it is non-empty, else to
 * WDRMConfig.SERVICE_SERVER_ADDR, and map the reply into retVal and message.
 */
package com.media.wenplayer.drmac;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class WDRMDevice extends Thread {

	public int i;
	public String USER_AGENT = "Mozilla/5.0";
	public String mUid;
	public String mDid;
	public String mDname;
	public String mCmd;
	/**
	 * The API path is appended straight to this value, so a non-empty value must be a full base
	 * address including scheme and host.
	 */
	public String ip = "";
	/**
	 * Set by run() before the listener is called; stays null if mCmd matches neither command.
	 */
	public WDRMResult mRet;
	public WDRMDeviceListener mListener;

	public WDRMDevice(String uid, String did, String dname, String cmd, WDRMDeviceListener d) {
		mUid = uid;
		mDid = did;
		mDname = dname;
		mCmd = cmd;
		mListener = d;
	}

	public WDRMDevice(final String ip, String uid, String did, String dname, String cmd, WDRMDeviceListener d) {
		mUid = uid;
		mDid = did;
		mDname = dname;
		mCmd = cmd;
		mListener = d;
		this.ip = ip;
	}

	public WDRMResult deviceRegister(String uid, String did, String dname) {
		try {
			JsonObject postJson = new JsonObject();
			postJson.addProperty("uid", String.valueOf(uid));
			postJson.addProperty("did", String.valueOf(did));
			postJson.addProperty("dname", String.valueOf(dname));
			String postData = postJson.toString();

			WDRMResult ret = new WDRMResult();

			String postUrl = ip.equals("") == false ? ip : WDRMConfig.SERVICE_SERVER_ADDR;
			URL urlAddr = new URL(postUrl + "/drmservices/apis/addDevice");
			HttpURLConnection con = (HttpURLConnection) urlAddr.openConnection();
			// Only the connect step is bounded, to 5000 ms; no read timeout is set, so a stalled
			// reply blocks this thread.
			con.setConnectTimeout(5000);
			con.setRequestProperty("User-Agent", USER_AGENT);
			con.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
			con.setRequestProperty("Content-Length", "" + Integer.toString(postData.getBytes().length));
			con.setDoOutput(true);
			con.setDoInput(true);
			con.setRequestMethod("POST");

			OutputStream opstrm = con.getOutputStream();
			opstrm.write(postData.getBytes("UTF-8"));
			opstrm.close();

			int resCode = con.getResponseCode();
			// Any status other than 200 yields -3000 without reading the body.
			if (resCode != 200) {
				ret.retVal = -3000;
				ret.message = "서비스 응답이 없습니다";
				return ret;
			}

			Scanner sc = new Scanner(con.getInputStream());
			String rstr = "";
			while (sc.hasNextLine()) {
				rstr += sc.nextLine();
			}
			sc.close();
			// {"result": "OK" }
			JsonObject jsonObj;
			try {
				// Text that does not parse, or JSON that is not an object, gives retVal -1.
				jsonObj = new JsonParser().parse(rstr).getAsJsonObject();
			} catch (Exception e) {
				e.printStackTrace();
				ret.retVal = -1;
				ret.message = "오류가 발생하였습니다";
				return ret;
			}

			JsonElement tmp;
			tmp = jsonObj.get("result");

			if (tmp != null) {
				String resultStr = tmp.getAsString();
				// The match ignores case, so "ok" also counts as success and gives retVal 1.
				if (resultStr.equalsIgnoreCase("OK")) {
					ret.retVal = 1;
				} else {// Fail
					// These defaults apply when the server omits a field; a missing reason gives
					// -1, so run() still reports failure.
					int reason = -1;
					String message = "";

					tmp = jsonObj.get("reason");
					if (tmp != null) {
						reason = tmp.getAsInt();
					}

					tmp = jsonObj.get("message");
					if (tmp != null) {
						message = tmp.getAsString();
					}

					ret.retVal = reason;
					ret.message = message;

				}
			} else {
				// A reply without a result key gets -3010, the same code used for I/O errors.
				ret.retVal = -3010;
				ret.message = "비정상적인 결과입니다";
			}

			return ret;

		} catch (IOException e) {
			e.printStackTrace();
			WDRMResult ret = new WDRMResult();
			ret.retVal = -3010;
			ret.message = "비정상적인 결과입니다";
			return ret;
		}

	}

	/**
	 * Uses the same request and reply handling as deviceRegister but posts only uid and did, to
	 * delDevice; every path except the early returns reaches the single return at the end.
	 */
	public WDRMResult deviceRemove(String uid, String did) {
		WDRMResult ret = new WDRMResult();
		JsonObject postJson = new JsonObject();
		postJson.addProperty("uid", String.valueOf(uid));
		postJson.addProperty("did", String.valueOf(did));
		String postData = postJson.toString();

		try {

			String postUrl = ip.equals("") == false ? ip : WDRMConfig.SERVICE_SERVER_ADDR;
			URL urlAddr = new URL(postUrl + "/drmservices/apis/delDevice");
			HttpURLConnection con = (HttpURLConnection) urlAddr.openConnection();
			con.setConnectTimeout(5000);
			con.setRequestProperty("User-Agent", USER_AGENT);
			con.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
			con.setRequestProperty("Content-Length", "" + Integer.toString(postData.getBytes().length));
			con.setDoOutput(true);
			con.setDoInput(true);
			con.setRequestMethod("POST");

			OutputStream opstrm = con.getOutputStream();
			opstrm.write(postData.getBytes("UTF-8"));
			opstrm.close();

			int resCode = con.getResponseCode();
			if (resCode != 200) {
				ret.retVal = -3000;
				ret.message = "서비스 응답이 없습니다";
				return ret;
			}

			Scanner sc = new Scanner(con.getInputStream());
			String rstr = "";
			while (sc.hasNextLine()) {
				rstr += sc.nextLine();
			}
			sc.close();
			// {"result": "OK" }
			JsonObject jsonObj;
			try {
				jsonObj = new JsonParser().parse(rstr).getAsJsonObject();
			} catch (Exception e) {
				// Unlike in deviceRegister, the parse failure here is not printed.
				ret.retVal = -1;
				ret.message = "오류가 발생하였습니다";
				return ret;
			}

			JsonElement tmp;
			tmp = jsonObj.get("result");

			if (tmp != null) {
				String resultStr = tmp.getAsString();
				if (resultStr.equalsIgnoreCase("OK")) {
					ret.retVal = 1;
				} else {// Fail
					int reason = -1;
					String message = "";

					tmp = jsonObj.get("reason");
					if (tmp != null) {
						reason = tmp.getAsInt();
					}

					tmp = jsonObj.get("message");
					if (tmp != null) {
						message = tmp.getAsString();
					}

					ret.retVal = reason;
					ret.message = message;
				}
			} else {
				ret.retVal = -3010;
				ret.message = "비정상적인 결과입니다";
			}

		} catch (IOException e) {
			e.printStackTrace();

			ret.retVal = -3010;
			ret.message = "비정상적인 결과입니다";
		}

		return ret;
	}

	@Override
	public void run() {
		// Command letters are case-sensitive; any other value, including null, ends the thread
		// without calling the listener.
		if ("R".equals(mCmd)) {
			mRet = deviceRegister(mUid, mDid, mDname);
		} else if ("D".equals(mCmd)) {
			mRet = deviceRemove(mUid, mDid);
		} else {
			return;
		}

		// Only negative codes count as failure, so a failed reply with a non-negative reason
		// reaches resSuccess.
		if (mRet.retVal < 0) {
			mListener.resFail(mDid, mDname, mRet.retVal, mRet.message);
		} else {
			mListener.resSuccess(mDid, mDname);
		}
	}
}
