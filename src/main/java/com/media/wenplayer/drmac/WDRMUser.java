/*
 * Looks up a user's DRM entitlement. run calls userCheck on the worker thread, which posts uid,
 * did and dname as JSON to the getUser API and builds a WDRMUserInfo from the reply. run stores
 * that result in userinfo and calls the WDRMUserListener directly from the worker thread. It
 * chooses resFail when retVal is negative and resSuccess otherwise.
 */
package com.media.wenplayer.drmac;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.media.wenplayer.drmlibs.Comm;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class WDRMUser extends Thread {
public String USER_AGENT = "Mozilla/5.0";
	
	public String ip = "";
	public String mUid = "";
	public String mDid = "";
	public String mDname = "";
	public WDRMUserInfo userinfo = new WDRMUserInfo();
	public WDRMUserListener mListener;
	
	public WDRMUser(String uid, String did, String dname, WDRMUserListener listener) {
		mUid = uid;
		mDid = did;
		mDname = dname;
		mListener = listener;
	}
	
	/**
	 * An empty url falls back to the configured server address at request time; unlike
	 * WDRMReportPlayStatus, ip itself is left unchanged.
	 */
	public WDRMUser(String url, String uid, String did, String dname, WDRMUserListener listener) {
		mUid = uid;
		mDid = did;
		mDname = dname;
		mListener = listener;
		ip = url;
	}
    
    @Override
	public void run(){
		userinfo = userCheck(mUid, mDid, mDname);
		if ( userinfo.retVal < 0) {
			// The user id is passed as the listener's first argument, which the listener interface
			// names cid.
			mListener.resFail(mUid, userinfo.retVal, userinfo.message);
		}
		else {
			mListener.resSuccess(mUid, userinfo);
		}
    }
	
	public WDRMUserInfo userCheck(String uid, String did, String dname) {
		WDRMUserInfo retData = new WDRMUserInfo();
		// Starts at -1 so that a failed reply lacking a reason code still reads as a failure.
		retData.retVal = -1;
		retData.uid = uid;
		
		// values are escaped by Gson so quotes in them cannot break the request body
		JsonObject postJson = new JsonObject();
		postJson.addProperty("uid", String.valueOf(uid));
		postJson.addProperty("did", String.valueOf(did));
		postJson.addProperty("dname", String.valueOf(dname));
		String postData = postJson.toString();
		try {
			URL obj = new URL((ip.equals("")? WDRMConfig.SERVICE_SERVER_ADDR : ip) + "/drmservices/apis/getUser");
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
			// Any HTTP status other than 200 ends the call with -3000 before the body is read.
			if ( responseCode != 200 ) {
				retData.retVal = -3000;
				retData.message = "비정상적인 응답입니다";
				return retData;
			}
			
			String response = "";
			Scanner inStream = new Scanner(con.getInputStream());

			while (inStream.hasNextLine())
				response += (inStream.nextLine());
			inStream.close();
			
			JsonObject res_obj = null;
			try {
				res_obj = new JsonParser().parse(response).getAsJsonObject();
				
			}
			catch ( Exception e) {
				e.printStackTrace();
				retData.retVal = -3010;
				retData.message = "비정상적인 결과입니다";
				return retData;
			}
			
			JsonElement json_type = res_obj.get("result");
			if ( json_type != null ) {
				if ( json_type.getAsString().equalsIgnoreCase("OK") ) {
					retData.retVal = 1;
					// The body is read only on OK; each of maxdev, maxplay, stime, etime and rtime
					// is set only when present, so absent ones stay 0 or null.
					JsonObject body = res_obj.getAsJsonObject("body");
					
					if ( body != null) {
						JsonElement json_elem = body.get("maxdev");
						if ( json_elem != null ) {
							retData.maxdev = json_elem.getAsInt();
						}
						
						json_elem = body.get("maxplay");
						if ( json_elem != null ) {
							retData.maxplay = json_elem.getAsInt();
						}
						
						json_elem = body.get("stime");
						if ( json_elem != null ) {
							retData.stime = Comm.strToDate(json_elem.getAsString());
						}
						
						json_elem = body.get("etime");
						if ( json_elem != null ) {
							retData.etime = Comm.strToDate(json_elem.getAsString());
						}
						
						json_elem = body.get("rtime");
						if ( json_elem != null ) {
							retData.rtime = Comm.strToDate(json_elem.getAsString());
						}
						
					}
				}
				else {
					// For a non-OK result, retVal takes the numeric reason and message takes the
					// server's text; without a reason, retVal stays -1.
					JsonElement json_elem = res_obj.get("reason");
					if ( json_elem != null ) {
						retData.retVal = json_elem.getAsInt();
					}
					
					json_elem = res_obj.get("message");
					if ( json_elem != null ) {
						retData.message = json_elem.getAsString();
					}
				}
			}
			else {
				// A reply with no result field is treated like unparseable text and gets -3010.
				retData.retVal = -3010;
				retData.message = "비정상적인 결과입니다";
			}
			
		} catch (IOException e) {
			e.printStackTrace();
			// Network or stream errors also map to -3010 rather than propagating.
			retData.retVal = -3010;
			retData.message = "비정상적인 결과입니다";
			return retData;
		}
		
		return retData;
	}

}
