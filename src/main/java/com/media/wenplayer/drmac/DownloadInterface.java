/*
 * Contract for controlling a download: retry after a delay, or cancel it.
 */
package com.media.wenplayer.drmac;

public interface DownloadInterface {	
	public void retry(int delay);
	public void cancelDownload();
}
