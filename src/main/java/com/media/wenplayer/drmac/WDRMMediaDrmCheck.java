/*
 * Runs a DRM check for one content id on a worker thread and hands the outcome to a
 * WDRMMediaDrmListener, posting each callback through Activity.runOnUiThread so listener code runs
 * on the UI thread.
 */
package com.media.wenplayer.drmac;

import android.app.Activity;

public class WDRMMediaDrmCheck extends Thread {
	
	public Activity activity			= null;
	public String sIp					= "";
	public String cId					= "";
	public boolean isDrm				= false;
	public WDRMMediaDrmListener drmListener	= null;
	public int errCode					= 0;
	public String reason;
	
	public WDRMMediaDrmCheck(Activity act, String ip, String id, WDRMMediaDrmListener lister) {
		
		activity	= act;
		sIp			= ip;
		cId			= id;
		drmListener	= lister;
    	
    }
    
	public boolean checkDrm(String ip, String id){
		
    	return false;
    	
    }

	@Override
	public void run(){
    	
		checkDrm(sIp, cId);
		
		// The posted callbacks read isDrm, errCode and reason when they run on the UI thread, not
		// at the moment they are posted.
		activity.runOnUiThread(new Runnable(){
	        public void run() {
	        	drmListener.checkSuccess(cId, isDrm);
	        }
	    });
		
		activity.runOnUiThread(new Runnable(){
	        public void run() {
	        	drmListener.checkError(cId, errCode, reason);
	        }
	    });
    	
    }
}
