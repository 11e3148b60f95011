/*
 * Callbacks that WDRMReportPlayStatus invokes with the content id after reporting.
 */
package com.media.wenplayer.drmac;

public interface WDRMResultListener {
	public void resSuccess(String cid);
	public void resFail(String cid, int error, String message);
}
