/*
 * Plain record of one content item's stored play state, progress and update time.
 */
package com.media.wenplayer.drmac;

public class ContentDRMInfo {
	public String cid;
	public String state;
	public int prog;
	public String utime;
}
