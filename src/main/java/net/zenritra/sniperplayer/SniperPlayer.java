/*
 * Wraps a native media player behind an opaque long handle and connects it to a
 * SniperPlayerVideoView's drawing surface. The constructor validates its arguments and creates the
 * native player, throwing if the handle is 0. It then registers a SurfaceHolder callback that
 * passes each new or changed surface to native code, and passes null when the surface is
 * destroyed. Most public methods just forward to a native call with the handle. Native code
 * reports events through private ...Callback methods that relay to the Callback set by
 * setCallback. Before any of this can run, the static block uses NativeTester to choose between a
 * NEON build and a plain build of the native library.
 */
package net.zenritra.sniperplayer;

import android.content.Context;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

public class SniperPlayer {
	private static final String LOG_TAG = "SniperPlayer";

	/**
	 * Player result codes: 0 means success, 1 to 12 and 9999 are failures, and 1000 and 1001 form
	 * a separate runtime range.
	 */
	public static final int PLAYER_SUCCESS = 0;
	public static final int PLAYER_ERROR_FAILED = 1;
	public static final int PLAYER_ERROR_FILENOTFOUND = 2;
	public static final int PLAYER_ERROR_STREAMERROR = 3;
	public static final int PLAYER_ERROR_INVALIDFORMAT = 4;
	public static final int PLAYER_ERROR_CODECNOTFOUND = 5;
	public static final int PLAYER_ERROR_DEVICEERROR = 6;	
	public static final int PLAYER_ERROR_UNINITIALIZED = 7;	
	public static final int PLAYER_ERROR_NOT_SUPPORTED = 8;	
	public static final int PLAYER_ERROR_FILEMANEEMPTY = 9;	
	public static final int PLAYER_ERROR_NETWORKERROR = 10;
	public static final int PLAYER_ERROR_FORBIDDEN = 11;
	public static final int PLAYER_ERROR_SERVERERROR = 12;
    public static final int PLAYER_ERROR_UNKNOWN = 9999;	
	
	public static final int PLAYER_RUNTIMEERROR_BUFFER_UNDERFLOW = 1000;
	public static final int PLAYER_RUNTIMEERROR_READ_FRAME = 1001;
	
    /**
     * DRM status values, with no value assigned to 3. Note that -1 is also what setMovieUrl and
     * setSubtitleUrl return for a null argument.
     */
    public static final int DRM_NOT_FOUND       = -1;	
    public static final int DRM_OK              = 0;
    public static final int DRM_UPDATE_REQUIRED = 1;
    public static final int DRM_EXPIRED         = 2;
    public static final int DRM_CHEATING        = 4;
    
    /**
     * Address of the native player. It is 0 before creation and after dispose, and the surface
     * listener tests for 0 so it stays quiet once the player is gone.
     */
    private long nativeHandle = 0;
    private Callback callback = null;

    private String libraryKey = null;
    private String udid = null;
    
    private String dataDir = null;
    
    /**
     * The view whose SurfaceHolder feeds the native player. The constructor registers the surface
     * listener on it.
     */
    private SniperPlayerVideoView   videoView   = null;
    private Context                 context     = null;

	/**
	 * Thrown when the context, view or library key is null, or when native creation returns 0. As
	 * an inner class, each instance holds a reference to the enclosing player.
	 */
	public class CreateFailedException extends Exception {
		private static final long serialVersionUID = 1428757944140352383L;
	}
	
    /**
     * Receiver for native playback events. If no callback is set, every relay method drops its
     * event. timeChanged receives the new time first and the old time second.
     */
    public interface Callback {
        void playing();
        void paused();
        void ended();
        void seekStarted();
        void seekDone();
        void durationChanged(double value);
        void timeChanged(double newValue, double oldValue);
        void playbackRateChanged(double value);
        void mediaSizeChanged(int value0, int value1);
        void error(int error_code);
        void canPlay();    // 플레이 가능한 상태
        void subtitle(String languageCode);
        void loaded();
    }	
    
	private static native String 	nativeVersion();
	/**
	 * The instance natives other than nativeCreatePlayer take its handle as their first argument.
	 * nativePlayedTime is also handed a fresh SniperPlayerPlayedTime, which playedTime then
	 * returns.
	 */
	private native long		nativeCreatePlayer(boolean is_aes);
	private native void 	nativeDisposePlayer(long handle);
	private native int		nativeSetVideoView(long handle, Surface videoView);	
	private native String	nativeMovieUrl(long handle);
	private native int		nativeSetMovieUrl(long handle, String movieUrl);
	private native int		nativeSetCurrentTime(long handle, double time, boolean accurate);
	private native boolean	nativeFitToScreen(long handle);
	private native void		nativeSetFitToScreen(long handle, boolean fit);
	private native double	nativePlaybackRate(long handle);
	private native int		nativeSetPlaybackRate(long handle, double rate);
	private native void	nativeBeginScrubbing(long handle);
	private native void	nativeEndScrubbing(long handle);
	private native double	nativeCurrentTime(long handle);
	private native double	nativeDuration(long handle);
	private native int		nativeCheckDRM(long handle);
	private native boolean	nativeCanPlay(long handle);
	private native boolean	nativePaused(long handle);
	private native boolean	nativePlaying(long handle);
	private native boolean	nativeEnded(long handle);
	private native boolean	nativeSeeking(long handle);
	private native int		nativePlay(long handle);
	private native int		nativePause(long handle);
	private native boolean	nativeHasAudio(long handle);
	private native boolean	nativeHasVideo(long handle);
	private native boolean	nativeHasSubtitle(long handle);
	private native String	nativeSubtitleUrl(long handle);
	private native int		nativeSetSubtitleUrl(long handle, String subtitleUrl);
	private native int		nativeError(long handle);
	private native int		nativePlayedTime(long handle, SniperPlayerPlayedTime playedTime);
	private native int		nativeVideoWidth(long handle);
	private native int		nativeVideoHeight(long handle);
	private native int		nativeOpen(long handle);
	private native int		nativeClose(long handle);
		
	private void canPlayCallback() {
		// This null check lets native code raise events before setCallback is called, or after it
		// is cleared, without throwing.
		if (callback != null) {
			callback.canPlay();
		}
	}
	
	private void playingCallback() {
		if (callback != null) {
			callback.playing();
		}
	}
	
	private void pausedCallback() {
		if (callback != null) {
			callback.paused();
		}
	}
	
	private void endedCallback() {		
		if (callback != null) {
			callback.ended();
		}
	}
	
	private void seekStartedCallback() {
		if (callback != null) {
			callback.seekStarted();
		}		
	}
	
	private void seekDoneCallback() {
		if (callback != null) {
			callback.seekDone();
		}		
	}
	
	private void durationChangedCallback(double newValue) {
		if (callback != null) {
			callback.durationChanged(newValue);
		}	
	}
	
	private void timeChangedCallback(double newValue, double oldValue) {
		if (callback != null) {
			callback.timeChanged(newValue, oldValue);
		}	
	}
	
	private void playbackRateChangedCallback(double newValue) {
		if (callback != null) {
			callback.playbackRateChanged(newValue);
		}	
	}
	
	/**
	 * Width and height are passed on in that order, arriving as value0 and value1 of
	 * Callback.mediaSizeChanged.
	 */
	private void mediaSizeChangedCallback(int width, int height) {
		if (callback != null) {
			callback.mediaSizeChanged(width, height);
		}		
	}
	
	private void errorCallback(int error_code) {
		if (callback != null) {
			callback.error(error_code);
		}		
	}
	
	private void subtitleCallback(String languageCode) {
		if (callback != null) {
			callback.subtitle(languageCode);
		}
	}
	
	private void loadedCallback() {
		if (callback != null) {
			callback.loaded();
		}
	}
	
	public int open() {
		return nativeOpen(nativeHandle);
	}

	public int close() {
		return nativeClose(nativeHandle);
	}
	
	/**
	 * udid is the only reference argument allowed to be null. The null checks run before any field
	 * is set, so a rejected call never creates a native player.
	 */
	public SniperPlayer(Context aApplicationContext, SniperPlayerVideoView aVideoView, String aLibraryKey, String aUDID, boolean is_aes) throws CreateFailedException
	{
		if (aApplicationContext==null||aVideoView==null||aLibraryKey==null) {
			throw new CreateFailedException();
		}
		
		context = aApplicationContext;
		
		videoView	= aVideoView;
		libraryKey 	= aLibraryKey;
		udid	   	= aUDID;
    	// This runs after the null checks, so a null context has already become a
    	// CreateFailedException instead of a NullPointerException here.
    	dataDir		= context.getFilesDir().getAbsolutePath();
	    nativeHandle = nativeCreatePlayer(is_aes);

	    Log.d(LOG_TAG, "nativeHandle " + nativeHandle + " " + dataDir);
		// When native creation fails, the surface listener is never registered, so no surface
		// event can reach native code with a handle of 0.
		if (nativeHandle == 0) {
			throw new CreateFailedException();
		}

		// The anonymous listener reads nativeHandle at each event instead of capturing a copy, so
		// dispose's reset to 0 stops later surface events from reaching native code.
		videoView.getHolder().addCallback(new SurfaceHolder.Callback() {
			public void surfaceCreated(SurfaceHolder surfaceHolder) {
				// Both creation and change send the holder's current Surface, so the native player
				// is given the latest one each time, for example after a resize.
				if (nativeHandle!=0) {
					nativeSetVideoView(nativeHandle, surfaceHolder.getSurface());
				}
			}
			
			public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
				if (nativeHandle!=0) {
					nativeSetVideoView(nativeHandle, surfaceHolder.getSurface());
				}
			}

			public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
				// Android expects a surface not to be used once surfaceDestroyed returns, so null
				// is handed to the native player before this method ends.
				if (nativeHandle!=0) {
					nativeSetVideoView(nativeHandle, null);
				}
			}
		});		
	}
	
	/**
	 * Detaches the surface before destroying the native player, then zeroes the handle so the
	 * surface listener stops forwarding.
	 */
	public void dispose() {
	    Log.d(LOG_TAG, "dispose.... set video view null");
	    nativeSetVideoView(nativeHandle, null);
        Log.d(LOG_TAG, "dispose.... destroy player");
		nativeDisposePlayer(nativeHandle);
		nativeHandle = 0;
	}
	
	public String movieUrl() {
		return nativeMovieUrl(nativeHandle);
	}
	
	public int setMovieUrl(String movieUrl) {
		// A null URL returns -1 without reaching native code. Any other string, empty included and
		// with no scheme check, goes to nativeSetMovieUrl, and its int result is returned.
		if (movieUrl == null) {
			return -1;
		}
		return nativeSetMovieUrl(nativeHandle, movieUrl);
	}
	
	public double currentTime() {
		return nativeCurrentTime(nativeHandle);
	}
	
	/**
	 * Forwards with accurate set to false.
	 */
	public int setCurrentTime(double currentTime) {
		return setCurrentTime(currentTime, false);
	}
	
	public int setCurrentTime(double currentTime, boolean accurate) {
		return nativeSetCurrentTime(nativeHandle, currentTime, accurate);
	}
	
	public boolean fitToScreen() {
		return nativeFitToScreen(nativeHandle);
	}
	
	public void setFitToScreen(boolean fitToScreen) {
		nativeSetFitToScreen(nativeHandle, fitToScreen);
	}

	public double duration() {
		return nativeDuration(nativeHandle);
	}	
		
	public boolean paused() {
		return nativePaused(nativeHandle);
	}
	
	public boolean playing() {
		return nativePlaying(nativeHandle);
	}	
	
	public boolean ended() {
		return nativeEnded(nativeHandle);
	}
	
	public boolean seeking() {
		return nativeSeeking(nativeHandle);
	}
	
	public int play() {
		return nativePlay(nativeHandle);
	}
	
	public int pause() {
		return nativePause(nativeHandle);
	}
	
	public boolean hasAudio() {
		return nativeHasAudio(nativeHandle);
	}
	
	public boolean hasVideo() {
		return nativeHasVideo(nativeHandle);
	}
	
	public boolean hasSubtitle() {
		return nativeHasSubtitle(nativeHandle);
	}
	
	public String subtitleUrl() {
		return nativeSubtitleUrl(nativeHandle);
	}
	
	public int setSubtitleUrl(String subtitleUrl) {
		// Follows the same null rule as setMovieUrl: it returns -1 without making a native call.
		if (subtitleUrl == null) {
			return -1;
		}
		return nativeSetSubtitleUrl(nativeHandle, subtitleUrl);
	}

	public int videoWidth() {
		return nativeVideoWidth(nativeHandle);
	}
	
	public int videoHeight() {
		return nativeVideoHeight(nativeHandle);
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}
	
	public int setPlaybackRate(double playbackRate) {
		return nativeSetPlaybackRate(nativeHandle, playbackRate);
	}
	
	public double playbackRate() {
		return nativePlaybackRate(nativeHandle);
	}
	
	@Deprecated
	public void beginScrubbing() {
		nativeBeginScrubbing(nativeHandle);
	}

	@Deprecated
	public void endScrubbing() {
		nativeEndScrubbing(nativeHandle);
	}
	
	public int error() {
		return nativeError(nativeHandle);
	}

	public boolean canPlay() {
		return nativeCanPlay(nativeHandle);
	}
	
	public int checkDRM() {
		return nativeCheckDRM(nativeHandle);
	}

	/**
	 * Allocates a new SniperPlayerPlayedTime on every call and passes it to native code. A nonzero
	 * rc returns that object and an rc of 0 returns null. For example, rc 1 yields the filled
	 * record, while rc 0 yields null, so callers must null-check the result.
	 */
	public SniperPlayerPlayedTime playedTime() {
		SniperPlayerPlayedTime playedTime = new SniperPlayerPlayedTime();
		int rc = nativePlayedTime(nativeHandle, playedTime);
		if (rc != 0) {
			return playedTime;			
		} else {
			return null;
		}
	}
	
	static {
        // Creating NativeTester runs its static block, which loads nativetester, so isNeon works
        // before the player library is chosen. Exactly one of the two player libraries is then
        // loaded.
        NativeTester nativeTester = new NativeTester();
        if (nativeTester.isNeon()) {
            System.loadLibrary("SniperPlayer-neon");
            Log.i(LOG_TAG, "Native module loaded - neon!!!");
        } else {
            System.loadLibrary("SniperPlayer");
            Log.i(LOG_TAG, "Native module loaded!!!");
        }
	}
}
