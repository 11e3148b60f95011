/*
 * Manages the player addon's setup, downloads, deletions and play-log reporting, with every stored
 * record kept in the shared MediaDB instance. init checks the host and user id, builds a WDRMApis
 * and passes the server check to WenApi. The addDownload overloads build and start Downloader jobs
 * or non-DRM jobs through api. deleteDownloadFile removes the file on disk before its database
 * row. getUserPlayLog posts stored play logs to a main-looper Handler, which reports each one to
 * the static listener and deletes it. The static size counter and isAccessLog flag track how many
 * logs are still queued, and these static fields are shared by every instance.
 */
package com.media.wenplayer.core;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.media.wenplayer.addon.db.MediaDB;
import com.media.wenplayer.addon.obj.FileInfo;
import com.media.wenplayer.addon.obj.PlayFileInfo;
import com.media.wenplayer.container.api.JTrack;
import com.media.wenplayer.core.listener.OnDownloadDeleteListener;
import com.media.wenplayer.core.listener.OnDownloadListener;
import com.media.wenplayer.core.listener.OnPlayPositionListener;
import com.media.wenplayer.core.listener.OnSetupListener;
import com.media.wenplayer.drmac.WDRMApis;
import com.media.wenplayer.drmac.WDRMDownloadNonDRM;
import com.media.wenplayer.drmac.api.PlayLog;
import com.media.wenplayer.ofdrmlibs.DRMInfo;
import com.media.wenplayer.util.Downloader;
import com.media.wenplayer.util.NetworkUtil;
import com.media.wenplayer.util.WNApplication;
import com.media.wenplayer.util.WenApi;
import com.media.wenplayer.util.listener.OnDownloadStatusListener;

import java.io.File;
import java.util.List;

import util.ErrorMessage;

public class WNPlayerManager{
	public static final String TAG="WNPlayerManager";
	public String userId, host;
	/**
	 * Set to false when getUserPlayLog queues logs, and back to true once the handler has
	 * processed the last one, when size drops to zero or below.
	 */
	public static boolean isAccessLog = true;
	/**
	 * Static, so the listener from the latest getUserPlayLog call receives every message still
	 * queued, including messages queued by an earlier call.
	 */
	public static OnPlayPositionListener listener;
	/**
	 * Count of queued play logs not yet handled; each getUserPlayLog call overwrites it rather
	 * than adding to it.
	 */
	public static int size;


	public interface InitializeListener {

		public static final int ERR_HOST_INVALID	= 0;
		public static final int ERR_USER_ID_INVALID	= 1;

		/**
		 * Called when successfully Called WaddonInit
		 */
		void onWAddonComplete();

		/**
		 * Called when failed to call WaddonInit
		 * @param errorCode error code
		 * @param errorMsg	error message
		 */
		void onWaddonError(int errorCode, String errorMsg);
	}

	/**
	 * Set by either constructor; if init fails validation it is left null, and userId and host
	 * stay null.
	 */
	public WDRMApis api;
	/**
	 * Reports readiness to the listener right away, without initializing.
	 * @param listener	setup listener
	 */
	public WNPlayerManager(OnSetupListener listener) {
		api = new WDRMApis();
		listener.onReady();
	}

	/**
	 * Validation failures are reported to listener.onError and return before api, host and userId
	 * are assigned.
	 */
	public WNPlayerManager(String host, String userId, OnSetupListener listener) {

		init(host, userId, listener);


	}

	/**
	 * Passes each pending play log to the listener and removes it from the database.
	 */
	public static Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// The cast relies on every message carrying a PlayLog, which is all getUserPlayLog
			// sends. Equal pos and dur strings count as finished, e.g. pos "120" and dur "120" go
			// to onEventOnComplete, while pos "45" goes to onSavePosition; Integer.parseInt throws
			// NumberFormatException on non-numeric text.
			PlayLog data = (PlayLog) msg.obj;
			if(data.getDur().equals(data.getPos())) {
				listener.onEventOnComplete(data.getUserId(), Integer.parseInt(data.getPos()), Integer.parseInt(data.getDur()), data.getFileSeq());
				MediaDB.getInstanceDB().deletePlaySuccessLogs(data);
			}else{
				listener.onSavePosition(data.getUserId(),  Integer.parseInt(data.getPos()), Integer.parseInt(data.getDur()), data.getFileSeq());
				MediaDB.getInstanceDB().deletePlaySuccessLogs(data);
			}
			// With three logs queued, size goes 3, 2, 1, 0, and only the third message sets
			// isAccessLog back to true.
			size--;
			if(size <= 0) {
				isAccessLog = true;
			}
			// Returning false lets the Handler also run its own handleMessage, which a plain
			// Handler leaves empty.
			return false;
		}
	});
	/**
	 * A null listener returns at once. When offline (connectivity status 0) or when no logs exist
	 * for userId, nothing is posted and size and isAccessLog keep their old values.
	 */
	public static void getUserPlayLog(final String userId, final OnPlayPositionListener listener){

		if(listener !=null){

		}else{
			return;
		}
		WNPlayerManager.listener = listener;
		List<PlayLog> list = MediaDB.getInstanceDB().selectPlayLog(userId);
		if(NetworkUtil.getConnectivityStatus() != 0 && list.size() != 0) {

			Log.e("PLAY_LOG_DEAMON","SIZE - "+list.size());
			size = list.size();
			isAccessLog = false;
			// Each log is posted as its own message and handled later on the main thread in
			// posting order, so the caller returns before any callback fires.
			for (PlayLog data : list) {
				Log.e("PLAY_LOG_DEAMON", data.toString());
				Message msg = new Message();
				msg.obj = data;
				handler.sendMessage(msg);
			}
		}

	}




	/**
	 * The default listeners do nothing; the setters replace them, and the non-DRM addDownload
	 * overloads and deleteDownloadFile report through them.
	 */
	public OnDownloadListener onDownloadListener = new OnDownloadListener() {
		@Override
		public void onDownloadComplete(String tag, String filePath) {

		}

		@Override
		public void onDownloadFail(String tag, int errCode, String errMsg) {

		}

		@Override
		public void onDownloadStatus(String tag,long downloadSize, long totalSize) {

		}
	};
	public OnDownloadDeleteListener onDownloadDeleteListener = new OnDownloadDeleteListener() {
		@Override
		public void onDownloadDeleteComplete(String fileId, String filePath) {

		}

		@Override
		public void onDownloadDeleteFail(String fileId, int errCode, String errMsg) {

		}
	};
	/**
	 * Host is checked first (-3102 for null or empty), then user id (-2003).
	 */
	public void init(String host, String userId, OnSetupListener listener) { // addon init.
		if(host == null || host.equals("")){
			listener.onError(-3102,ErrorMessage.getMessage(-3102));
			return;
		}
		if(userId == null || userId.equals("")){
			listener.onError(-2003,ErrorMessage.getMessage(-2003));
			return;
		}
		this.userId = userId;
		this.host = host;
		// api is assigned before the server check. The listener-only constructor gives an api with
		// no host or user, which is enough for the non-DRM addDownload overloads.
		api = new WDRMApis(host,userId);
		// The server check's outcome reaches the caller through the listener passed to WenApi;
		// init itself never calls onReady.
		WenApi.checkServer(host, userId, listener);
	}
	public void setOnDownloadListener(OnDownloadListener onDownloadListener){
		this.onDownloadListener = onDownloadListener;
	}
	public void setOnDownloadDeleteListener(OnDownloadDeleteListener onDownloadDeleteListener){
		this.onDownloadDeleteListener = onDownloadDeleteListener;
	}
	public FileInfo getDownloadFile(String fileId){
		return MediaDB.getInstanceDB().getFileInfo(fileId);
	}
	public FileInfo getDownloadFile(String fileId, String fileSeq){
		return MediaDB.getInstanceDB().getFileInfo(fileId, fileSeq);
	}

	public List<FileInfo> getDownloadList(){
		return MediaDB.getInstanceDB().getFileInfoList();
	}
	public Downloader addDownload(String fileId, String contentId, String title, String thumbnailUrl, String streamUrl, DRMInfo drmInfo, OnDownloadStatusListener listener) {

		return start(new Downloader(fileId, title, userId, folder(), streamUrl, drmInfo, listener));
	}

	public Downloader addDownload(String fileId, String contentId, String title, String thumbnailUrl, String streamUrl, OnDownloadStatusListener listener) {
		return start(new Downloader(fileId, title, userId, folder(), streamUrl, listener));
	}

	/**
	 * Downloads go to the app's files folder, each at {userId}/{fileId}/{fileId}.mp4.
	 */
	private static String folder() {
		return WNApplication.getAppContext().getFilesDir().getPath();
	}

	private static Downloader start(Downloader downloader) {
		downloader.start();
		return downloader;
	}

	/**
	 * Starts a subtitle download for every track, then the content download.
	 */
	public Downloader addDownload(String fileId, String contentId, String title, String thumbnailUrl, String streamUrl, List<JTrack> trackList, DRMInfo drmInfo, OnDownloadStatusListener listener) {
		// Subtitle rows for fileId are cleared before the new track downloads start; the overload
		// without DRMInfo does not clear them.
		MediaDB.getInstanceDB().deleteSubtitle(fileId);
		for (JTrack data:trackList) {
			// Each track gets its own Downloader from the constructor taking 1021 first; these are
			// started but not returned, so the caller only holds the content download.
			new Downloader(1021, title, fileId, data.getFile(), data.getLanguage(), data.getTrackName()).start();
		}
		return start(new Downloader(fileId, title, userId, folder(), streamUrl, drmInfo, listener));
	}


	public Downloader addDownload(String fileId, String contentId, String title, String thumbnailUrl, String streamUrl, List<JTrack> trackList, OnDownloadStatusListener listener) {
		for (JTrack data:trackList) {
			new Downloader(1021, title, fileId, data.getFile(), data.getLanguage(), data.getTrackName()).start();
		}
		return start(new Downloader(fileId, title, userId, folder(), streamUrl, listener));
	}
	/**
	 * Starts a non-DRM download unless the file is already registered.
	 * @param fileSeq
	 * @param streamUrl
	 */
	public WDRMDownloadNonDRM addDownload(String fileSeq, String streamUrl) {
		// Any file already at filesDir + "/site//" + fileSeq is deleted before a new download
		// starts, but only when no FileInfo is registered for fileSeq.
		File file = new File(WNApplication.getAppContext().getFilesDir().getAbsolutePath() + "/site//" + fileSeq);
		if(MediaDB.getInstanceDB().getFileInfo(fileSeq) == null) {
			if(file.exists())
				file.delete();
			// Empty strings fill the site, content, label, name and subtitle arguments, and the
			// current time in milliseconds is passed as the timestamp. When fileSeq is already
			// registered, -3100 goes to onDownloadListener and null is returned.
			return api.downloadContentNonDRM(userId, "",  "", host, System.currentTimeMillis(), fileSeq, "", "", "", streamUrl, onDownloadListener);
		} else {
			onDownloadListener.onDownloadFail(fileSeq, -3100,ErrorMessage.getMessage(-3100));
		}
		return null;
	}


	/**
	 * Starts a non-DRM download for a site unless the file is already registered.
	 * @param fileSeq
	 * @param siteId
	 * @param contentId
	 * @param siteLabel
	 * @param contentName
	 * @param subTitle
	 * @param streamUrl
	 */
	public WDRMDownloadNonDRM addDownload(String fileSeq, String siteId, String contentId, String siteLabel, String contentName, String subTitle, String streamUrl) {
		// siteId and siteLabel are joined with no separator, e.g. siteId "s1", siteLabel "A" and
		// fileSeq "77" give .../site/s1A/77.
		File file = new File(WNApplication.getAppContext().getFilesDir().getAbsolutePath() + "/site/" + siteId + siteLabel + "/" + fileSeq);
		if(MediaDB.getInstanceDB().getFileInfo(fileSeq) == null) {
			if(file.exists())
				file.delete();
			return api.downloadContentNonDRM(userId, siteId,  contentId, host, System.currentTimeMillis(), fileSeq, siteLabel, contentName, subTitle, streamUrl, onDownloadListener);
		} else {
			onDownloadListener.onDownloadFail(fileSeq, -3100,ErrorMessage.getMessage(-3100));
		}
		return null;
	}
	public void addDownload(Uri uri) {
	}


	public void downCancel() {
	}
	public void deleteDownloadFile(String fileId) {

		// An empty or unregistered fileId fails with -2205; a null fileId throws
		// NullPointerException here.
		if(fileId.equals("") || MediaDB.getInstanceDB().getFileInfo(fileId) == null) {
			onDownloadDeleteListener.onDownloadDeleteFail(fileId, -2205, ErrorMessage.getMessage(-2205));
			return;
		}
		// The stored stream URL is used as the local path of the downloaded file.
		String url = MediaDB.getInstanceDB().getFileInfo(fileId).getStreamUrl();
		File file = new File(url);
		// When the file is already gone from disk, the database row is removed as for a deleted
		// file.
		if (!file.exists() || file.delete()) {
			// The database row is removed only after the file itself is gone, so a
			// failed delete leaves the entry in place for a retry.
			MediaDB.getInstanceDB().deleteFileInfo(fileId);
			onDownloadDeleteListener.onDownloadDeleteComplete(fileId,url);
			// After a successful delete, the recent-play entry found with -3581 is also removed,
			// using that entry's own stream type.
			PlayFileInfo info = MediaDB.getInstanceDB().getPlayFileInfo(fileId, -3581);
			if(info != null){
				MediaDB.getInstanceDB().deletePlayFileInfo(info.getFileId(),info.getStreamType());

			}
		} else {
			// -2206 means the file exists but File.delete returned false, so the database row
			// stays.
			onDownloadDeleteListener.onDownloadDeleteFail(fileId, -2206, ErrorMessage.getMessage(-2206));
		}

	}
	public void deleteDownloadFile(String fileId, String fileSeq) {

		// Checks the row for the fileId and fileSeq pair; an empty fileSeq is caught only after
		// the database lookup, and all three cases fail with -2205.
		if(fileId.equals("") || !MediaDB.getInstanceDB().hasFileInfo(fileId, fileSeq) || fileSeq.equals("")) {
			onDownloadDeleteListener.onDownloadDeleteFail(fileId, -2205, ErrorMessage.getMessage(-2205));
			return;
		}

		String url = MediaDB.getInstanceDB().getFileInfo(fileId, fileSeq).getStreamUrl();

		File file = new File(url);
		if (!file.exists() || file.delete()) {
			// Only the row for this fileId and fileSeq pair is removed.
			MediaDB.getInstanceDB().deleteFileInfo(fileId, fileSeq);
			onDownloadDeleteListener.onDownloadDeleteComplete(fileId,url);
			PlayFileInfo info = MediaDB.getInstanceDB().getPlayFileInfo(fileId, -3581);
			if(info != null){
				MediaDB.getInstanceDB().deletePlayFileInfo(info.getFileId(),info.getStreamType());

			}
		} else {
			onDownloadDeleteListener.onDownloadDeleteFail(fileId, -2206, ErrorMessage.getMessage(-2206));
		}

	}

	/**
	 * Static, so it works without an instance; it passes contentId where the other overloads pass
	 * fileId, uses an empty title and leaves existing subtitle rows in place.
	 */
	public static void addTrackDownload(String contentId, List<JTrack> trackList) {
		for (JTrack data:trackList) {
			Downloader track = new Downloader(1021, "", contentId, data.getFile(), data.getLanguage(), data.getTrackName());
			track.start();

		}
	}

	/**
	 * Thin wrappers over the recent-play table in MediaDB.
	 */
	public List<PlayFileInfo> getRecentPlaylist(){

		return MediaDB.getInstanceDB().getPlayFileInfoList();
	}
	public void deleteRecentPlaylist(String fileId, int streamType){

		MediaDB.getInstanceDB().deletePlayFileInfo(fileId,streamType);

	}
	public void deleteRecentPlaylistAll(){

		MediaDB.getInstanceDB().deleteAllPlayFileInfo();

	}

}
