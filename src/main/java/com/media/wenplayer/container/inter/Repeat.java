/*
 * Describes one playback range from startTime to endTime with a per-instance count curRepeat,
 * through plain getters and setters.
 */
package com.media.wenplayer.container.inter;

public class Repeat {
	public long startTime;
	public long endTime;
	/**
	 * Static, so one value is shared by every Repeat; the four-argument constructor and
	 * setMaxRepeat both overwrite it for all instances.
	 */
	public static int    maxRepeat;
	public int    curRepeat;
	
	public Repeat(){}
	
	public Repeat(long startTime, long endTime, int repeat, int curRepeat) {
		this.startTime = startTime;
		this.endTime = endTime;
		Repeat.maxRepeat = repeat;
		this.curRepeat = curRepeat;
	}
	
	public int getCurRepeat() {
		return curRepeat;
	}
	public long getEndTime() {
		return endTime;
	}
	public int getMaxRepeat() {
		return maxRepeat;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setCurRepeat(int curRepeat) {
		this.curRepeat = curRepeat;
	}
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
	public void setMaxRepeat(int maxRepeat) {
		Repeat.maxRepeat = maxRepeat;
	}
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	
}
