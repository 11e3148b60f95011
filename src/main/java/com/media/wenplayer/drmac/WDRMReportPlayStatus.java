/*
 * Reports a playback state for one content to the DRM service. run posts a JSON body to the
 * reqReportPlayStatus API from this worker thread, keeps the outcome in mRet, and calls the
 * WDRMResultListener directly from that thread, not the UI thread. reqReportPlayStatus maps the
 * HTTP exchange to a WDRMResult: retVal is 1 when the reply's result is OK, and a negative code
 * otherwise.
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

public class WDRMReportPlayStatus extends Thread {
	public String USER_AGENT = "Mozilla/5.0";
	
	public String ip = "";
	public String mUid = "";
	public String mDid = "";
	public String mCid = "";
	public int mProg = 0;
	public String mState = "";
	public int i;

	public WDRMResult mRet;
	public WDRMResultListener mListener;
	
	public WDRMReportPlayStatus(String uid, String did, String cid, int progress, String state, WDRMResultListener listener) {
		mUid = uid;
		mDid = did;
		mCid = cid;
		mProg = progress;
		mState = state;
		mListener = listener;
	}
	
	/**
	 * Same as the other constructor, but also takes a server base address; if it is empty, the
	 * configured default is used.
	 */
	public WDRMReportPlayStatus(String url, String uid, String did, String cid, int progress, String state, WDRMResultListener listener) {
		mUid = uid;
		mDid = did;
		mCid = cid;
		mProg = progress;
		mState = state;
		mListener = listener;
		ip = url;
	}
	
	public WDRMResult reqReportPlayStatus(String uid, String did, String cid, int progress, String state) {
		// The default is written back into ip, so later calls on this object keep using it.
		if (ip.equals("")) {
			ip = WDRMConfig.SERVICE_SERVER_ADDR;
		}
		
		WDRMResult retData = new WDRMResult();
		
		// values are escaped by Gson so quotes in them cannot break the request body
		JsonObject postJson = new JsonObject();
		postJson.addProperty("uid", String.valueOf(uid));
		postJson.addProperty("did", String.valueOf(did));
		postJson.addProperty("cid", String.valueOf(cid));
		// Every value is sent as a JSON string: progress 42 becomes "42", and a null uid becomes
		// "null" through String.valueOf.
		postJson.addProperty("progress", String.valueOf(progress));
		postJson.addProperty("state", String.valueOf(state));
		String postData = postJson.toString();
		
		try {
		
			URL obj = new URL(ip + "/drmservices/apis/reqReportPlayStatus");
			HttpURLConnection con = (HttpURLConnection) obj.openConnection();
			con.setConnectTimeout(5000);
			
			con.setRequestProperty("User-Agent", USER_AGENT);
			con.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
			con.setRequestProperty("Content-Length", "" + Integer.toString(postData.getBytes().length));
			
			con.setDoOutput(true);
			con.setDoInput(true);
			con.setRequestMethod("POST");
			 
			OutputStream os = con.getOutputStream();
			os.write(postData.getBytes("UTF-8"));
			os.close();
			
			int responseCode = con.getResponseCode();
			if ( responseCode != 200 ) {
				retData.retVal = -3000;
				retData.message = "서비스 응답이 없습니다";
				return retData;
			}
			
			String response = "";
			Scanner inStream = new Scanner(con.getInputStream());

			while (inStream.hasNextLine())
				response += (inStream.nextLine());
			inStream.close();
			
			System.out.println(response);
			
			JsonObject res_obj = null;;
			try {
				res_obj = new JsonParser().parse(response).getAsJsonObject();
			}
			catch ( Exception e) {
				retData.retVal = -3010;
				retData.message = "비정상적인 결과입니다";
				return retData;
			}
			
			JsonElement json_type = res_obj.get("result");
			if ( json_type != null ) {
				// A result of OK, in any letter case, is the only success; a missing or different
				// result falls through to retVal -1, as does an IOException.
				if ( json_type.getAsString().equalsIgnoreCase("OK") ) {
					retData.retVal = 1;
					return retData;
				}
			}
		
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		retData.retVal = -1;
		retData.message = "오루가 발생하였습니다";
		return retData;

	}
	@Override
	public void run() {
		mRet = reqReportPlayStatus(mUid, mDid, mCid, mProg, mState);
		// A negative retVal from any failure path selects resFail; 1 selects resSuccess.
		if ( mRet.retVal < 0) {
			mListener.resFail(mCid, mRet.retVal, mRet.message);
		}
		else {
			mListener.resSuccess(mCid);
		}
	}

}
