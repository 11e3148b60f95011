/*
 * Outcome of a DRM service call: retVal, which is negative on failure, plus a message.
 */
package com.media.wenplayer.drmac;

public class WDRMResult {
	public int retVal;
	public String message;
}
