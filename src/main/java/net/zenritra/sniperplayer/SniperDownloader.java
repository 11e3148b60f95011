/*
 * Wraps a native downloader from the SniperDownloader library behind an opaque long handle. The
 * constructor creates the native object and throws if the handle comes back as 0. Every public
 * instance method except setCallback then forwards to a native call with that handle, and dispose
 * releases it. Native code reports progress and outcomes by calling the private ...Callback
 * methods, each of which relays to the Callback registered with setCallback. The setters screen
 * out null, empty and, for URLs, non-http input before anything reaches native code. The static
 * DRM helpers need no instance at all.
 */
package net.zenritra.sniperplayer;

import android.content.Context;
import android.util.Log;

public class SniperDownloader {

	private static final String LOG_TAG = "SniperDownloader";	

	/**
	 * Downloader status codes. They run from 0, meaning no error, through 14, and 9999 is the
	 * catch-all for an unknown error.
	 */
	public static final int DOWNLOADER_NO_ERROR							= 0;
	public static final int DOWNLOADER_EMPTY_URL						= 1;
	public static final int DOWNLOADER_EMPTY_PATH						= 2;
	public static final int DOWNLOADER_NOT_EXIST_ON_SERVER				= 3;
	public static final int DOWNLOADER_NOT_PREPARED						= 4;
	public static final int DOWNLOADER_FILE_BIGGER_THAN_SERVER			= 5;
	public static final int DOWNLOADER_CANCELED_BY_USER					= 6;

	public static final int DOWNLOADER_FORBIDDEN						= 7;
	public static final int DOWNLOADER_UNAUTHORIZED						= 8;
	public static final int DOWNLOADER_NETWORK_ERROR					= 9;
	public static final int DOWNLOADER_DIRECTORY_EXIST					= 10;
	public static final int DOWNLOADER_NO_PERMISSION					= 11;
	public static final int DOWNLOADER_EMPTY_DRM						= 12;
	public static final int DOWNLOADER_FILE_ERROR						= 13;
	public static final int DOWNLOADER_SERVER_ERROR						= 14;
	
	public static final int DOWNLOADER_UNKNOWN_ERROR					= 9999;	
	
	
	
	/**
	 * Receiver for native download events. It is reached only through the private relay methods
	 * below, so when no callback is set, each event is simply dropped.
	 */
	public interface Callback {
		void started(long aDownloadingSize);
		void queryOverwriteOrContinue(long aFileSizeLocal, long aFileSizeServer);
		void queryOverwrite(long aFileSizeLocal, long aFileSizeServer);
		void completed(long aDownloadedSize);
		void progress(long aPartialSize, long aTotalSize, long aDownloadedSize);
		void canceled(int code);
		void cannotDownload(int aErrorCode);
		void canDownload(long aFileSize);
		void cannotContinue(int code);
	}
	
    /**
     * Address of the native downloader. A value of 0 means there is none, either because creation
     * failed (the constructor then throws) or because dispose has already run.
     */
    private long nativeHandle 	= 0;
    /**
     * Set by setCallback and may be null. While it is null, every relay method does nothing.
     */
    private Callback 	callback= null;

    private String 		libraryKey	= null;
    private String 		udid		= null;
    
    /**
     * Absolute path of the app's internal files directory, read once in the constructor.
     */
    private String 		dataDir		= null;
    
    @SuppressWarnings("unused")
	private Context		context		= null;
	
	/* invoked from native code */
	private void canDownloadCallback(long aFileSize){
		// This null check lets native code fire events before a callback is registered, or after
		// setCallback(null), without throwing a NullPointerException.
		if (callback!=null)
			callback.canDownload(aFileSize);
	}
	
	private void cannotDownloadCallback(int aErrorCode){
		if (callback!=null)
			callback.cannotDownload(aErrorCode);
	}
	
	private void startedCallback(long aDownloadingSize){
		if (callback!=null)
			callback.started(aDownloadingSize);
	}
	
	private void completedCallback(long aDownloadedSize){
		if (callback!=null)
			callback.completed(aDownloadedSize);
	}
	
	private void progressCallback(long aPartialSize, long aTotalSize, long aDownloadedSize){
		if (callback!=null)
			callback.progress(aPartialSize, aTotalSize, aDownloadedSize);
	}
	
	private void canceledCallback(int code){
		if (callback!=null)
			callback.canceled(code);
	}
	
	private void queryOverwriteCallback(long aFileSizeLocal, long aFileSizeServer) {
		if (callback!=null)
			callback.queryOverwrite(aFileSizeLocal, aFileSizeServer);
	}
	
	private void queryOverwriteOrContinueCallback(long aFileSizeLocal, long aFileSizeServer) {
		if (callback!=null)
			callback.queryOverwriteOrContinue(aFileSizeLocal, aFileSizeServer);
	}
	
	private void 	cannotContinueCallback(int aErrorCode){
		if (callback!=null)
			callback.cannotContinue(aErrorCode);
	}
	
	
	/**
	 * The instance natives other than nativeCreateDownloader all take that method's returned
	 * handle as their first argument. None of them resolves until the static block below has
	 * loaded the library.
	 */
	private static native String 	nativeVersion();
	private native long		nativeCreateDownloader(boolean is_aes);
	private native void 	nativeDisposeDownloader(long handle);
	private native void   	nativePrepareDownload(long handle);
	private native void 	nativeStartDownload(long handle);
	private native void 	nativeStartContinueDownload(long handle);
	private native void		nativeCancelDownload(long handle);
	private native boolean	nativeDownloading(long handle);
	private native boolean	nativeCanceled(long handle);
	private native boolean	nativeCompleted(long handle);
	private native void 	nativeSetFileLocation(long handle, String path);
	private native String   nativeFileLocation(long handle);
	private native void 	nativeSetMovieUrl(long handle, String url);
	private native String	nativeMovieUrl(long handle);
	private native long   	nativeSizeOnServer(long handle);
	private native long   	nativeSizeDownloaded(long handle);
	private native long   	nativeSizeRemained(long handle);	
	private native void		naitiveSetDrmInfo(long handle, String user_id, String contents_id, String drm_base64);
	private static native	 String			nativeGetDRMKey(String ptr, String tag);
	private static native		boolean		nativeDeleteDRM(String ptr, String tag);
	private static native		boolean		nativeUpdateDRM(String drm_path, String contents_id, String user_id, String country_code, String udid, String depth);
			
	
	
	/**
	 * aApplicationContext must be non-null, because its files directory is read before the native
	 * object exists. libraryKey and udid are stored exactly as given, null included. is_aes goes
	 * straight to nativeCreateDownloader.
	 */
	public SniperDownloader(Context aApplicationContext, String aLibraryKey, String aUDID, boolean is_aes) throws CreateFailedException{
		context = aApplicationContext;
		libraryKey 	= aLibraryKey;
		udid	   	= aUDID;
		dataDir	= context.getFilesDir().getAbsolutePath();
		nativeHandle = nativeCreateDownloader(is_aes);
		Log.i(LOG_TAG, ">>>>> nativeHandle " + nativeHandle + " " + dataDir);
		// The check runs after the log line, so a failed creation still logs a handle of 0 before
		// the exception is thrown.
		if (nativeHandle == 0) {
			throw new CreateFailedException();
		}
	}
	
	/**
	 * Releases the native object and then zeroes the handle. Any method called after this passes a
	 * handle of 0 to native code.
	 */
	public void dispose() {
		nativeDisposeDownloader(nativeHandle);
		nativeHandle = 0;
	}
	
	public void prepareDownload(){
		nativePrepareDownload(nativeHandle);
	}
	
	public void startDownload() {
		nativeStartDownload(nativeHandle);
	}
	
	public void startContinueDownload() {
		nativeStartContinueDownload(nativeHandle);
	}
	
	public void cancelDownload() {
		nativeCancelDownload(nativeHandle);
	}
	
	public boolean downloading(){
		return nativeDownloading(nativeHandle);
	}
	
	public boolean canceled(){
		return nativeCanceled(nativeHandle);
	}
	
	public boolean completed(){
		return nativeCompleted(nativeHandle);
	}
	
	/**
	 * A null or empty path is ignored without any native call, so whatever location native code
	 * already holds stays in effect. The caller gets no result that signals the rejection.
	 */
	public void setFileLocation(String aDownloadedFilepath){
		if (aDownloadedFilepath==null||aDownloadedFilepath.isEmpty())
			return;
		
		nativeSetFileLocation(nativeHandle, aDownloadedFilepath);
	}
	
	public String fileLocation(){
		return nativeFileLocation(nativeHandle);
	}

	public String movieUrl(){
		return nativeMovieUrl(nativeHandle);
	}
	
	public long sizeOnServer(){
		return nativeSizeOnServer(nativeHandle);
	}
	
	public long sizeDownloaded(){
		return nativeSizeDownloaded(nativeHandle);
	}

	public long sizeRemained(){
		return nativeSizeRemained(nativeHandle);
	}	
	
	
	public void setMovieUrl(String aMovieUrl){
		if (aMovieUrl==null||aMovieUrl.isEmpty())
			return;
		
		if (!aMovieUrl.startsWith("http://"))
			return;
			
		nativeSetMovieUrl(nativeHandle, aMovieUrl);
	}
	
	public void setDrmInfo(String userId, String lectureId, String drmBase64) {
		// If any argument is null, the native call is skipped. Empty strings are not checked and
		// pass straight through, with lectureId arriving as the native contents_id.
		if (userId == null || lectureId == null || drmBase64 == null) {
			return;
		}
		naitiveSetDrmInfo(nativeHandle, userId, lectureId, drmBase64);
	}

	/**
	 * Static, so it needs the library loaded but no downloader instance. It returns null without a
	 * native call when userId is null or empty, or when lectureId is null. An empty lectureId
	 * still reaches native code.
	 */
	public static String getDRMKey(String userId, String lectureId) {
	    if (userId == null || lectureId == null || userId.isEmpty()) {
	        return null;
        }
        return nativeGetDRMKey(userId, lectureId);
    }

    /**
     * Uses the same guard as getDRMKey but answers false on refusal. A false result can therefore
     * mean either rejected input or a false answer from native code.
     */
    @Deprecated
    public static boolean deleteDRM(String userId, String lectureId) {
	    if (userId == null || lectureId == null || userId.isEmpty()) {
            return false;
        }
        return nativeDeleteDRM(userId, lectureId);
    }

    /**
     * Its guard and native call are the same as in the six-argument overload below.
     */
    @Deprecated
    public static boolean updateDRM(String drmPath, String contentsId, String userId, String countryCode, String udid, String depth, boolean noRetry, boolean blurDrm) {
        if (drmPath == null || contentsId == null || userId == null || countryCode == null || udid == null || depth == null ||
                drmPath.isEmpty() || userId.isEmpty()) {
            return false;
        }
        return nativeUpdateDRM(drmPath, contentsId, userId, countryCode, udid, depth);
    }

    /**
     * All six strings must be non-null, and drmPath and userId must also be non-empty. Any other
     * string may be empty. For example, countryCode "" with everything else filled still reaches
     * nativeUpdateDRM, while userId "" returns false at once.
     */
    public static boolean updateDRM(String drmPath, String contentsId, String userId, String countryCode, String udid, String depth) {
        if (drmPath == null || contentsId == null || userId == null || countryCode == null || udid == null || depth == null ||
                drmPath.isEmpty() || userId.isEmpty()) {
            return false;
        }
        return nativeUpdateDRM(drmPath, contentsId, userId, countryCode, udid, depth);
    }

    /**
     * Replaces any earlier callback. Passing null silences all relayed events from then on.
     */
    public void setCallback(Callback callback) {
		this.callback = callback;
	}


	/**
	 * A non-static inner class, so each instance holds a reference to the enclosing downloader.
	 * Callers catch it as SniperDownloader.CreateFailedException.
	 */
	public class CreateFailedException extends Exception {
		private static final long serialVersionUID = -1893022740644560398L;
	}	
	
	static {
		// Runs once when the class is initialised, before any constructor or static DRM helper can
		// reach a native method. If the library cannot be loaded, System.loadLibrary throws
		// UnsatisfiedLinkError and the class cannot be used.
		System.loadLibrary("SniperDownloader");
		Log.i(LOG_TAG, "Native module loaded!!!");
	}	
}
