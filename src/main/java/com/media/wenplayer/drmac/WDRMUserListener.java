/*
 * Receives WDRMUser's outcome; resSuccess gets the full WDRMUserInfo, while resFail gets only the
 * code and message.
 */
package com.media.wenplayer.drmac;

public interface WDRMUserListener {
	public void resSuccess(String cid, WDRMUserInfo ret);
	public void resFail(String cid, int error, String message);
}
