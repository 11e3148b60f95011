/*
 * Fetches one URL into a local file on a background thread and records it in MediaDB. The
 * constructors set the type and build realPath. run then checks the file on disk and in the DB,
 * opens the connection, copies the body in 1 KB chunks and reports progress, errors and completion
 * to the listener. pause, resumeDownload and cancel set flags under mPauseLock, and the copy loop
 * reads those flags after each chunk. TYPE_DRM files are re-encrypted once the copy ends, and
 * TYPE_TRACK files are always fetched whole and stored as subtitle rows.
 */
package com.media.wenplayer.util;

import com.media.wenplayer.addon.db.MediaDB;
import com.media.wenplayer.addon.obj.FileInfo;
import com.media.wenplayer.core.WNPInit;
import com.media.wenplayer.ofdrmlibs.APIs;
import com.media.wenplayer.ofdrmlibs.DRMInfo;
import com.media.wenplayer.util.inter.DefaultDownloader;
import com.media.wenplayer.util.listener.OnDownloadStatusListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;

import util.ErrorMessage;

/**
 * Runs a single download on its own thread, resuming by appending to whatever partial file already
 * sits at realPath, unless the server sends the whole file again. The type decides the target path,
 * whether a Range header is sent, and what happens after the bytes arrive.
 */
public class Downloader extends Thread implements DefaultDownloader {
	public static final String TAG ="DOWNLOADER";
	/**
	 * Monitor that guards isPause and isCancel; the copy loop waits on it while paused, and cancel
	 * and resumeDownload notify it.
	 */
	public Object mPauseLock = new Object(); 
	/**
	 * TYPE_FILE is the default, the DRM constructor sets TYPE_DRM, and only the track constructor
	 * takes the type as a parameter.
	 */
	public  static final int TYPE_FILE = 1020;
	public  static final int TYPE_TRACK = 1021;
	public  static final int TYPE_DRM = 1022;
	public int type = TYPE_FILE;	
	public final int DOWNLOAD_DONE = 0;
	public final int DEFAULT_TIME_OUT = 10000;
	public String path = null;
	public String realPath = null;
	public String url = null;
	public boolean isNew = false;
	public boolean isPause = false;
	public boolean isCancel = false;
	public OnDownloadStatusListener listener = null;
	/**
	 * Bytes now in the file: it starts at fileSize and grows with each chunk written.
	 */
	public long byteWritten;
	/**
	 * Expected full size, remains plus fileSize; it is set only for non-track types.
	 */
	public long fileLength;
	/**
	 * Length of the file on disk when run starts, or 0 after the 200 reset.
	 */
	public long fileSize;
	public String fileId = null;
	public String fileName = null;
	public String userId = null;
	public String lang = null;
	/**
	 * Content length of the response, which is -1 when the server sends none.
	 */
	public long remains;
	public String eKey = null;
	
	public DRMInfo info = null;

	/**
	 * Builds realPath as dirPath/userId/fileId/fileId.mp4 and adds the slash when it is missing;
	 * for example "/dl", "u1" and "f9" give "/dl/u1/f9/f9.mp4".
	 */
	public Downloader(String fileId, String fileName, String userId, String dirPath, String url, OnDownloadStatusListener listener) {
		this.fileId = fileId;
		this.fileName = fileName;
		this.userId = userId;	
		this.path = dirPath;
		this.url = url;
		this.listener = listener;
		
		this.realPath = dirPath;
		if(!realPath.endsWith("/"))
			realPath += "/";
		
		realPath += String.format("%s/%s/%s.mp4", userId, fileId, fileId);
	}

	/**
	 * Uses the same path layout as the plain constructor, but marks the download as TYPE_DRM and
	 * keeps info for the re-encryption step after the copy.
	 */
	public Downloader(String fileId, String fileName, String userId, String dirPath, String url, DRMInfo info, OnDownloadStatusListener listener) {
		this.listener = listener;
		type = TYPE_DRM;
		this.fileId = fileId;
		this.fileName = fileName;
		this.userId = userId;
		this.path = dirPath;
		this.url = url;
		this.info = info;

		this.realPath = dirPath;
		if(!realPath.endsWith("/"))
			realPath += "/";
		
		realPath += String.format("%s/%s/%s.mp4", userId, fileId, fileId);
	}
	/**
	 * In this constructor fileName holds eKey and path holds userId, while realPath points into
	 * the cache dir under subtitle/fileId/lang/fileId.
	 */
	public Downloader(int type, String userId, String fileId, String streamUrl, String lang, String eKey){
		this.type = type;
		this.fileId = fileId;
		this.url = streamUrl;
		this.lang = lang;
		this.fileName = eKey;
		this.path = userId;
		
		this.realPath = WNApplication.getAppContext().getCacheDir().getPath();
		if(!path.endsWith("/"))
			realPath += "/";
		
		this.realPath += String.format("subtitle/%s/%s/%s", fileId, lang,fileId);
	}
	public Downloader(String path, String url, OnDownloadStatusListener listener, boolean isNew) {
		this.path = path;
		this.url = url;
		this.listener = listener;
		// In these two constructors path is the file path itself and is used as realPath.
		this.realPath = path;
		this.isNew = true;
	}
	public Downloader(String path, String url, OnDownloadStatusListener listener) {
		this.path = path;
		this.url = url;
		this.listener = listener;
		this.realPath = path;
	}
	
	@Override
	public void cancel() {
		synchronized (mPauseLock) {
			isCancel = true;
			mPauseLock.notify();
		}
	}
	@Override
	public void pause() {
		synchronized (mPauseLock) {
			isPause = true;
		}
	}

	@Override
	public void resumeDownload() {
		synchronized (mPauseLock) {
			isPause = false;
			mPauseLock.notify();
		}
	}
	

	@Override
	public void run() {
		super.run();
		if(Define.DBG)Debug.Log(TAG, String.format("url - %s / type - %s / path - %s", url, type == TYPE_TRACK ? "track" : "file", realPath));
		InputStream is = null;
		RandomAccessFile raf = null;
		File f = null;
		try {
			boolean isHaveFile = true;
			f = new File(realPath);
			long since = System.currentTimeMillis();
			// A missing file is created along with its parent dirs, so the RandomAccessFile opens
			// empty and the download starts at byte 0.
			if(!f.exists()){
				isHaveFile = false;
				Debug.Log(TAG, "mkdirs - " + f.getParentFile().mkdirs());
				Debug.Log(TAG, "directory is exists - " + f.getParentFile().exists());
				f.createNewFile();
			}else if(type == TYPE_TRACK){
				if(f.delete()) {
					Debug.Log(TAG, String.format("Track - %s is deleted", fileId));
					isHaveFile = false;
					f = new File(realPath);
					f.getParentFile().mkdirs();
					f.createNewFile();
				}
			}
			// Set to false for a recreated track, so only a file kept on disk is checked against
			// the DB.
			if(isHaveFile){
				// A file that the DB already marks complete is not fetched again, and the listener
				// gets -3100.
				if(MediaDB.getInstanceDB().isCompFileInfo(this.fileId, this.userId)){
					Debug.Log(TAG, "Error1 = " + ErrorMessage.getMessage(-3100));
					if(listener != null)
						listener.onError(fileId, userId, -3100, ErrorMessage.getMessage(-3100));
					return;
				}
			}
			raf = new RandomAccessFile(f.getAbsolutePath(), "rw");			
			fileSize = raf.length();
			Debug.Log(TAG, "fileSize = " + fileSize);
			// Writing starts at the end of the existing bytes, and the same length is the Range
			// start; for example, 4000 bytes on disk send bytes=4000-.
			raf.seek(fileSize);
			byteWritten = fileSize;
			URL o = new URL(url);
			URLConnection conn = o.openConnection();
			if(type != TYPE_TRACK){
				conn.setRequestProperty("Accept-Ranges", "bytes");
				conn.setRequestProperty("Range", "bytes=" + String.valueOf(fileSize) + "-");
			}
			conn.connect();
			conn.setConnectTimeout(DEFAULT_TIME_OUT);
			conn.setReadTimeout(DEFAULT_TIME_OUT);
			// A server that ignores the Range answers 200 with the whole file, which is then
			// written over the partial one from its start.
			if(type != TYPE_TRACK && fileSize > 0 && ((HttpURLConnection) conn).getResponseCode() == HttpURLConnection.HTTP_OK) {
				raf.setLength(0);
				fileSize = byteWritten = 0;
			}
			remains = conn.getContentLength();
			if(type != TYPE_TRACK){			
				Debug.Log(TAG, "remains = " + remains);
				// For example, 4000 bytes on disk and a 6000-byte partial body give fileLength
				// 10000; an empty body makes it equal fileSize, which is reported as -3100.
				fileLength =remains + fileSize;
				if(fileLength == fileSize) {
					Debug.Log(TAG, "Error2 = " + ErrorMessage.getMessage(-3100));
					if(listener!=null)
						listener.onError(fileId, userId, -3100, ErrorMessage.getMessage(-3100));
					return;
				}
			}

			// The DB row is written before the copy and holds the expected full size; only
			// compFileInfo after a finished copy marks it complete.
			if(type != TYPE_TRACK){
				FileInfo fi = new FileInfo();
				fi.setDownloadDate(System.currentTimeMillis());
				fi.setFileId(fileId);
				fi.setFileName(fileName);
				fi.setUserId(userId);
				fi.setStreamUrl(realPath);
				fi.setFileSize(fileLength);
				MediaDB.getInstanceDB().insertFileInfo(fi);
			}else{
				// Tracks are stored as subtitle rows keyed by fileId and lang, with fileName
				// carrying eKey.
				if(!realPath.trim().equals(""))
					MediaDB.getInstanceDB().insertOrUpdateSubtitle(fileId, lang, realPath, fileName);
			}
			if(Define.DBG) Debug.Log(TAG, String.format("remains = %d, download_done = %d, fileSize =%d, fileLength = %d", 
					remains, 
					DOWNLOAD_DONE, 
					fileSize, 
					fileLength 
						));
			// Non-track downloads go on only with a positive content length; a missing length (-1)
			// falls to the else branch and gives -3012.
			if(type == TYPE_TRACK
					|| (remains > 0 && remains != fileSize)) {
				if(type != TYPE_TRACK && fileLength == fileSize) {
					Debug.Log(TAG, "Error4 = " + ErrorMessage.getMessage(-3100));
					if(listener!=null)
						listener.onError(fileId, userId, -3100, ErrorMessage.getMessage(-3100));
					return;
				}
				is = conn.getInputStream();

				if(type == TYPE_TRACK || fileSize < fileLength) {
					byte[] buffer = new byte[1024];
					int offset = 0;
					// read returns -1 at end of stream; the cancel check comes after the read, so
					// the chunk just read is dropped.
					while (( offset = is.read(buffer) ) != -1) {
						if(isCancel)
							break;
						raf.write(buffer, 0, offset);
						byteWritten += offset;
						// Progress is reported at most every 500 ms, as byteWritten over
						// fileLength; for example, 7000 of 10000 gives 70.
						if(since + 500 <= System.currentTimeMillis()){
							if(listener != null)
								listener.onProgress(fileId,userId, byteWritten, fileLength, (int) (byteWritten * 100 /fileLength));
							since = System.currentTimeMillis();
						}
						// wait here while the download is paused
						synchronized (mPauseLock) {
							while(isPause && !isCancel){
								try{
									mPauseLock.wait();
								}catch(InterruptedException e){
									e.printStackTrace();
								}
							}
						}
					}
					// One last report after the loop, so the final bytes are shown even when less
					// than 500 ms has passed.
					if(listener != null)
						listener.onProgress(fileId,userId, byteWritten, fileLength, (int) (byteWritten * 100 /fileLength));
					// A cancelled partial file stays incomplete, so a new download resumes it.
					if(isCancel) {
						if(listener != null)
							listener.onError(fileId, userId, -3004, ErrorMessage.getMessage(-3004));
						return;
					}
					// A common-encrypted file is first decrypted with WNPInit.COM_KEY and then
					// re-encrypted for userId and this device, using the limits in info. Any ret
					// other than 1 is reported as the error code, and the file is not marked
					// complete.
					if(type == TYPE_DRM) {
						int ret = 1;
						boolean flag = APIs.IsEncCommonFile(realPath);	
						if(Define.DBG)Debug.Log(TAG, fileId + " Is Common DRM? " + flag);
						if(flag) {
							ret = APIs.DecCommon(realPath, WNPInit.COM_KEY);
						}
						if(ret == 1) {
							if(Define.DBG)Debug.Log(TAG, fileId + " to Pri DRM");
							ret = APIs.EncPrivate(realPath, userId, RyudUtils.getDeviceId(), 
									info.validDate, info.validCount,
									info.curCount , info.threshold, 
									info.overThreshold, info.curPlayTime);
						}

						if(ret != 1) {
							if(listener != null)
								listener.onError(fileId, userId, ret, ErrorMessage.getMessage(ret));
							return;
						}
						if(listener!=null)
							listener.onComplete(fileId, userId);
					}


					// Marks the DB row complete, so later runs that find this file on disk stop
					// with -3100.
					MediaDB.getInstanceDB().compFileInfo(fileId, userId);										

					// TYPE_DRM already reported completion above, so only TYPE_FILE calls
					// onComplete here, and tracks only log.
					if(type == TYPE_FILE) {
						if(Define.DBG)Debug.Log(TAG, "COMP - " + fileId);
						if(listener!=null)
							listener.onComplete(fileId, userId);
					}
					else
						if(Define.DBG)Debug.Log(TAG, "COMP(TRACK) - " + fileId + " : " + url);

				}
			}
			else {
				Debug.Log(TAG, "Error3 = " + ErrorMessage.getMessage(-3012));
				if(listener!=null)
					listener.onError(fileId, userId, -3012, ErrorMessage.getMessage(-3012));
				return;
			}

		} catch(FileNotFoundException e) {
			Debug.Log(TAG, "Error5 = " + ErrorMessage.getMessage(-1000));
			if(listener!=null)
				listener.onError(fileId, userId, -1000, ErrorMessage.getMessage(-1000));
			e.printStackTrace();
		} catch(ConnectException e) {
			e.printStackTrace();
			Debug.Log(TAG, "Error6 = " + ErrorMessage.getMessage(-3003));
			if(listener!=null)
				listener.onError(fileId, userId, -3003, ErrorMessage.getMessage(-3003));
		}catch(SocketTimeoutException e) {
			e.printStackTrace();
			Debug.Log(TAG, "Error6 = " + ErrorMessage.getMessage(-3003));
			if(listener!=null)
				listener.onError(fileId, userId, -3003, ErrorMessage.getMessage(-3003));
		} catch (IOException e) {
			e.printStackTrace();
			Debug.Log(TAG, "Error7 = " + ErrorMessage.getMessage(-3006));
			if(listener!=null)
				listener.onError(fileId, userId, -3006, ErrorMessage.getMessage(-3006));
			e.printStackTrace();
		} catch(Exception e) {
			e.printStackTrace();
			Debug.Log(TAG, "Error8 = " + ErrorMessage.getMessage(-3012));
			if(listener!=null)
				listener.onError(fileId, userId, -3012, ErrorMessage.getMessage(-3012));
		} finally {
			// Any exception from closing is ignored, so the thread ends without further reports
			// after the listener has been told.
			try {
				
				raf.close();
				is.close();
			} catch (Exception e) {
			}
		}
	}

}
