/*
 * Offset and length of a located moov box, filled by Mp4Meta.GetMoovInfo.
 */
package com.media.wenplayer.drmlibs;

public class MetaInfo {
	public int length;
	public int offset;
	public int runningTime;
}
