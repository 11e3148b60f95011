/*
 * Fetches stream metadata for one content id on a worker thread, parses the XML reply into
 * MediaInfo with Simple XML, and reports success or failure to a WDRMMediaReqListener on the UI
 * thread.
 */
package com.media.wenplayer.drmac;

import android.app.Activity;

import com.media.wenplayer.drmac.api.MediaInfo;

import java.net.URL;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class WDRMMediaRequest extends Thread {
	
	public Activity activity					= null;
	public String sIp						= "";
	public String cId						= "";
	public MediaInfo mediaInfo					= null;
	public WDRMMediaReqListener reqListener	= null;
	/**
	 * The three %s slots take the server address, the content id and the protocol, so cid abc
	 * yields .../addon/rest/file2/stream/abc;protocol=psd;branchCd=;settId=.
	 */
	public String apiUrl = "%s/addon/rest/file2/stream/%s;protocol=%s;branchCd=;settId=";
	
	/**
	 * Takes the content id before the server address, the reverse of WDRMMediaDrmCheck's order.
	 */
	public WDRMMediaRequest(Activity act, String id, String ip, WDRMMediaReqListener lister) {
		
		activity	= act;
		sIp			= ip;
		cId			= id;
		reqListener	= lister;
    	
    }
    
	public void requestMedia(){
		
    	Serializer serializer = new Persister();
    	
    	String url = String.format(apiUrl, sIp, cId, "psd");
    	try {
    		mediaInfo = serializer.read(MediaInfo.class, new URL(url).openStream());
	   	} catch (Exception e) {
	   		String msg = e.toString();
	   	}
    	
    }

	@Override
	public void run(){
    	
		requestMedia();

		// Only result code 0000 counts as success; any other code, or no parsed reply, goes to
		// resMediaFail.
		if (mediaInfo != null && mediaInfo.getResultCode().equals("0000")) {
			activity.runOnUiThread(new Runnable(){
		        public void run() {
		        	reqListener.resMediaSuccess(mediaInfo, cId);
		        }
		    });
		} else {
			activity.runOnUiThread(new Runnable(){
		        public void run() {
		        	// no response at all: report a generic error instead of failing on the missing result
		        	int code = mediaInfo != null ? Integer.parseInt(mediaInfo.getResultCode()) : -1;
		        	reqListener.resMediaFail(cId, code, "");
		        }
		    });

		}
    	
    }
}
