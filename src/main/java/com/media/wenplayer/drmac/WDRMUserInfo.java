/*
 * User entitlement returned by WDRMUser: the WDRMResult status plus device and play limits and
 * three timestamps, each left 0 or null when the reply omits it.
 */
package com.media.wenplayer.drmac;

import java.util.Date;

public class WDRMUserInfo extends WDRMResult {
	public String uid;
	public int maxdev;
	public int maxplay;
	public Date stime;
	public Date etime;
	public Date rtime;
	
	@Override
	public String toString() {
		return "WDRMUserInfo [retVal=" + retVal + ", message=" + message + ", uid=" + uid + ", maxdev=" + maxdev + ", maxplay=" + maxplay + ", stime=" + stime
				+ ", etime=" + etime + ", rtime=" + rtime + "]";
	}
	
}
