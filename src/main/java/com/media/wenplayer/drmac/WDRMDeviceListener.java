/*
 * Callbacks that run() invokes on the worker thread after a request.
 */
package com.media.wenplayer.drmac;

public interface WDRMDeviceListener {
	public void resSuccess(String did, String deviceName);

	public void resFail(String did, String deviceName, int errorCode, String message);
}
