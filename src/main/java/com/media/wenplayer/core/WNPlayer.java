/*
 * Wraps a libVLC MediaPlayer to play local files, stream URLs, server-hosted content and
 * externally described JSON content, adding study-progress limits, bookmarks, subtitles, A-B
 * repeat loops and DRM handling. initSub validates its inputs, builds the API client, optionally
 * applies the server's user settings before calling onReady, and creates LibVLC and the
 * MediaPlayer. setMedia and setMedias build a playlist and dispatch by media type to loaders that
 * fetch file info, streams, tracks and bookmarks through callbacks. The libVLC event listener
 * drives subtitles, audio focus, play-log saving and repeat loops. Timed work runs on main-looper
 * Handlers: status reports with a 30-second heartbeat, a 5-second play-log retry loop, a wait for
 * a known length before the continue prompt, and a 20 ms subtitle refresh, all sharing the public
 * fields below.
 */
package com.media.wenplayer.core;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;

import com.media.wenplayer.addon.db.MediaDB;
import com.media.wenplayer.addon.obj.FileInfo;
import com.media.wenplayer.addon.obj.PlayFileInfo;
import com.media.wenplayer.addon.obj.WeanMedia;
import com.media.wenplayer.container.api.ABookmark;
import com.media.wenplayer.container.api.ElearnSet;
import com.media.wenplayer.container.api.JChapter;
import com.media.wenplayer.container.api.JMediaSource;
import com.media.wenplayer.container.api.JVOD;
import com.media.wenplayer.container.api.MediaFile;
import com.media.wenplayer.container.api.MediaInfo;
import com.media.wenplayer.container.api.ProgressInfo;
import com.media.wenplayer.container.api.Stream;
import com.media.wenplayer.container.api.StudyProgress;
import com.media.wenplayer.container.api.Track;
import com.media.wenplayer.container.api.UserInfo;
import com.media.wenplayer.container.inter.Bookmark;
import com.media.wenplayer.container.inter.Quality;
import com.media.wenplayer.container.inter.Repeat;
import com.media.wenplayer.container.inter.Subtitle;
import com.media.wenplayer.core.listener.OnChangeSettingListener;
import com.media.wenplayer.core.listener.OnContinueListener;
import com.media.wenplayer.core.listener.OnEventListener;
import com.media.wenplayer.core.listener.OnNewLayoutListener;
import com.media.wenplayer.core.listener.OnPlayPositionListener;
import com.media.wenplayer.core.listener.OnRepeatEventListener;
import com.media.wenplayer.core.listener.OnSetupListener;
import com.media.wenplayer.core.listener.OnSurfaceListener;
import com.media.wenplayer.core.listener.StudyProgressCallback;
import com.media.wenplayer.core.listener.SubsModeChangeListener;
import com.media.wenplayer.core.view.WNPlayerView;
import com.media.wenplayer.drmac.WDRMApis;
import com.media.wenplayer.drmac.WDRMAuthInfo;
import com.media.wenplayer.drmac.WDRMAuthListener;
import com.media.wenplayer.drmac.WDRMResultListener;
import com.media.wenplayer.drmac.api.PlayLog;
import com.media.wenplayer.ofdrmlibs.APIs;
import com.media.wenplayer.ofdrmlibs.DRMInfo;
import com.media.wenplayer.ofdrmlibs.DRMMonitor;
import com.media.wenplayer.util.MediaDoubleLinkedList;
import com.media.wenplayer.util.NetworkCheck;
import com.media.wenplayer.util.NetworkUtil;
import com.media.wenplayer.util.RyudUtils;
import com.media.wenplayer.util.WNApplication;
import com.media.wenplayer.util.WenApi;
import com.media.wenplayer.util.WenDrmApi;
import com.media.wenplayer.util.listener.BookmarkCallback;
import com.media.wenplayer.util.listener.FileInfoCallback;
import com.media.wenplayer.util.listener.FileStreamCallback;
import com.media.wenplayer.util.listener.OnBookmarkAddedListener;
import com.media.wenplayer.util.listener.OnBookmarkListener;
import com.media.wenplayer.util.listener.OnBookmarkRemovedListener;
import com.media.wenplayer.util.listener.OnElearnSetListener;
import com.media.wenplayer.util.listener.OnFileInfoListener;
import com.media.wenplayer.util.listener.OnPlayerInfoListener;
import com.media.wenplayer.util.listener.OnProgressCheckListener;
import com.media.wenplayer.util.listener.OnRequestContinueListener;
import com.media.wenplayer.util.mns.OnPlayStatusListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.videolan.libvlc.IVLCVout;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.util.AndroidUtil;
import org.videolan.libvlc.util.VLCUtil;

import util.ErrorMessage;

/**
 * Holds one LibVLC instance and one MediaPlayer per object; initSub creates both, and
 * setWNPlayerView rebuilds the MediaPlayer from the same LibVLC once it has been released. Every
 * Handler field is bound to the main looper, so the timed work it carries and the state that work
 * touches run on the main thread.
 */
public class WNPlayer {
    /**
     * Message what codes for e-sync updates, distinct from the codes 0 to 5 that mnsHandler
     * understands.
     */
    public static final int E_SYNC_UPDATE = 100;
    public static final int E_SYNC_100_UPDATE = 101;
    /**
     * Surface 크기를 최대로 하여 가운데 정렬
     */
    public static final int SURFACE_BEST_FIT = 0;

    /**
     * 화면에 맞게 확장 또는 축소
     */
    public static final int SURFACE_FIT_SCREEN = 1;

    /**
     * 화면 꽉 채움
     */
    public static final int SURFACE_FILL = 2;

    /**
     * 16:9 비율로 확장 또는 축소
     */
    public static final int SURFACE_16_9 = 3;

    /**
     * 4:3 비율로 확장 또는 축소
     */
    public static final int SURFACE_4_3 = 4;

    /**
     * 원래 크기로
     */
    public static final int SURFACE_ORIGINAL = 5;

    public static int VOD = 0;
    public static int AOD = 1;

    /**
     * Subtitle display modes: SHOW puts the subtitle view in the default layout, HIDE makes it
     * GONE, and SHOW_4_1 switches the player view to its separate-subtitles layout; see
     * setSubsMode.
     */
    public enum SUBS_MODE {
        SHOW, HIDE, SHOW_4_1
    }

    /**
     * Error code constants grouped under one name; they differ from the literal negative codes,
     * such as -2212 or -3005, that this class passes to onError.
     */
    public class ErrorEvent {
        public static final int FILE_NOT_FOUND = 0;
        public static final int FILE_IS_NOT_MEDIA = 1;
        public static final int URL_NOT_CONNETED = 2;
        public static final int NO_MEDIA_SOURCE = 10;
    }

    /**
     * Media last built by setMedia(String) or setMediaInfo for server content; the other load
     * paths create their Media without storing it here.
     */
    public Media currentMedia;
    public WenDrmApi drmApi;

    /**
     * Playlist for the current session, rebuilt by setMedia(MediaSource) and setMedias. It stays
     * null until one of them runs; next(), previous() and getPlaylist check for that, while
     * getListSize, getPlayIndex and setFileInfo do not.
     */
    public MediaDoubleLinkedList mediaList;
    /**
     * Seconds of playback accumulated for the next status report, sent multiplied by 1000 as
     * milliseconds. Cases 1 to 4 of mnsHandler set it back to 0 after reporting, while heartbeats
     * keep adding to it.
     */
    public int playTime = 0;
    /**
     * Player position in milliseconds, captured after every mnsHandler message.
     */
    public long eventPosition = 0;
    /**
     * Wall-clock time in milliseconds of the last mnsHandler message; getPlayTime measures the
     * next interval from it, and its initial 0 makes that interval 0.
     */
    public long psTime;
    /**
     * Clock time as HH:mm:ss from resetTime, sent as the request time with every status report.
     */
    public String startTime = "";
    /**
     * Playback rate in effect before the last setSpeed call; every status report carries it next
     * to the current rate.
     */
    public float beforeSpeed = 1.0f;
    public static final int MODE_BASIC = 0;
    public static final int MODE_ADDON = 1;
    public static final int MODE_PLUS = 2;
    public static final int MODE_DRM = 3;
    /**
     * Seek policy Y, N or R, read case-insensitively. It starts as Y, setSeekOption turns any
     * other value into Y, and setExtrernalSettings copies the external source's value as given.
     */
    public String seekOption = "Y";
    /**
     * Under seek option R, becomes true once playback reaches the saved study position, and only
     * then does TimeChanged move that position forward. seek() and setMedia(String) set it back to
     * false.
     */
    public boolean reachStudyProgress = false;

    /**
     * Furthest position, in seconds, that a seek may target under seek option R. It is null when
     * no progress is known, and seek() then does not limit the target.
     */
    public StudyProgress studyProgress = null;
    public String playFileId;

    /**
     * True right after a new item is loaded. While it is set, the first setSpeed call only clears
     * it instead of sending a speed event, and the mnsHandler heartbeat reports even when the
     * player is not playing.
     */
    public boolean isFirstSett = true;
    public WNPlayerDrm wnPlayerDrm;
    /**
     * Default listeners are no-op objects, so internal calls to them need no null check; a setter
     * that stores null makes those calls throw.
     */
    public OnChangeSettingListener onChangeSettingListener = new OnChangeSettingListener() {
        @Override
        public void onChangeUserSetting(float playSpeed, int video_width, int video_height, String user) {
        }
    };
    /**
     * Stays null until setOnPlayPositionListener runs; while it is null, playLogDeamon leaves the
     * stored play logs untouched.
     */
    public OnPlayPositionListener onPlayPositionListener = null;
    public OnProgressCheckListener onProgressCheckListener;

    public OnPlayStatusListener onPlayStatusListener = new OnPlayStatusListener() {
        @Override
        public void onPlayStatus(String playType, String contentSeq, String userSeq, int playTime, String reqTime, float playSpeedBefore, float playSpeed) {
        }
    };

    public OnBookmarkListener onBookmarkListener = null;

    /**
     * Player time in whole seconds at the most recent status report.
     */
    public int lastEventTime = 0;

    public OnContinueListener onContinueListener;

    /**
     * Reports playback status through onPlayStatusListener. The what code picks the event: 0 play,
     * 1 completion, 2 speed change, 3 pause, 4 seek with the target in obj, 5 heartbeat. Each
     * report carries a one-letter kind, the content id, userId, playTime in milliseconds,
     * startTime and both rates. Every case except completion can schedule the next heartbeat 30
     * seconds later.
     */
    public Handler mnsHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            Message message1;
            switch (message.what) {
                // 플레이 이벤트
                case 0:
                    // Cancelling any pending heartbeat first keeps a single heartbeat chain alive
                    // once the new one is scheduled below.
                    mnsHandler.removeMessages(5);
                    resetTime();
                    // The play event sends playTime without adding the time since psTime, so it
                    // reports what the previous event left, which is 0 after cases 1 to 4.
                    onPlayStatusListener.onPlayStatus("P", currentMediaSource.getContentId(), userId, playTime * 1000, startTime, beforeSpeed, getSpeed());
                    lastEventTime = playTime;
                    message1 = new Message();
                    message1.what = 5;
                    // arg1 30 marks a continuing heartbeat, so case 5 adds the elapsed seconds to
                    // playTime instead of starting a fresh interval. After a play event at t = 0,
                    // the heartbeats report 30000 at 30 s and 60000 at 60 s, because case 5 never
                    // clears playTime.
                    message1.arg1 = 30;
                    mnsHandler.sendMessageDelayed(message1, 30000);
                    break;

                // 종료 이벤트
                case 1:
                    mnsHandler.removeMessages(5);
                    // Completion adds the time since the last message without calling resetTime,
                    // so it reports the previous startTime; no heartbeat is scheduled afterwards.
                    playTime += getPlayTime(psTime);
                    onPlayStatusListener.onPlayStatus("COMPLETE", currentMediaSource.getContentId(), userId, playTime * 1000, startTime, beforeSpeed, getSpeed());
                    playTime = 0;
                    lastEventTime = (int) (mediaPlayer.getTime() / 1000);
                    break;

                // 스피드 이벤트
                case 2:
                    // Speed change: setSpeed has already applied the new rate, so the report pairs
                    // beforeSpeed with the new getSpeed() and counts the time played since the
                    // last message.
                    mnsHandler.removeMessages(5);
                    resetTime();
                    playTime += getPlayTime(psTime);
                    if (playTime < 0) playTime = 0;
                    onPlayStatusListener.onPlayStatus("C", currentMediaSource.getContentId(), userId, playTime * 1000, startTime, beforeSpeed, getSpeed());
                    playTime = 0;
                    lastEventTime = (int) (mediaPlayer.getTime() / 1000);
                    // The heartbeat restarts only while playback continues; a stopped player gets
                    // no further heartbeats until another event schedules one.
                    if (mediaPlayer.isPlaying()) {
                        message1 = new Message();
                        message1.what = 5;
                        message1.arg1 = 30;
                        mnsHandler.sendMessageDelayed(message1, 30000);
                    }
                    break;

                // 정지 이벤트
                case 3:
                    // Pause report, sent by pause(). It counts the time since the last message and
                    // clears playTime, so the next play event reports 0.
                    mnsHandler.removeMessages(5);
                    resetTime();
                    playTime += getPlayTime(psTime);
                    if (playTime < 0) playTime = 0;
                    onPlayStatusListener.onPlayStatus("S", currentMediaSource.getContentId(), userId, playTime * 1000, startTime, beforeSpeed, getSpeed());
                    playTime = 0;
                    lastEventTime = (int) (mediaPlayer.getTime() / 1000);

                    if (mediaPlayer.isPlaying()) {
                        message1 = new Message();
                        message1.what = 5;
                        message1.arg1 = 30;
                        mnsHandler.sendMessageDelayed(message1, 30000);
                    }
                    break;
                // 시크 이벤트
                case 4:
                    // Seek: the report for the time played before the jump goes out first, then
                    // the jump itself happens here, which is why seek() only queues this message.
                    mnsHandler.removeMessages(5);
                    resetTime();
                    playTime += getPlayTime(psTime);
                    if (playTime < 0) playTime = 0;

                    onPlayStatusListener.onPlayStatus("M", currentMediaSource.getContentId(), userId, playTime * 1000, startTime, beforeSpeed, getSpeed());

                    // obj must be a Long. seek() autoboxes its long target and onScreenHandler
                    // forwards a Long; anything else throws ClassCastException here.
                    long seekTime = (Long) message.obj;
                    mediaPlayer.setTime(seekTime);
                    if (wnPlayerView != null) {
                        String log1 = "call getTime : " + mediaPlayer.getTime();
                        String log2 = "call getPosition : " + mediaPlayer.getPosition();

                        // The subtitle view moves to the new time at once; subtitleHandler only
                        // feeds it times at its 20 ms pace.
                        wnPlayerView.getSubsView().seek(mediaPlayer.getTime());
                    }

                    playTime = 0;
                    // lastEventTime records the position after the jump, not before it.
                    lastEventTime = (int) (mediaPlayer.getTime() / 1000);

                    if (mediaPlayer.isPlaying()) {
                        message1 = new Message();
                        message1.what = 5;
                        message1.arg1 = 30;
                        mnsHandler.sendMessageDelayed(message1, 30000);
                    }
                    break;
                case 5:
                    String log = "MNS - I " + System.currentTimeMillis();

                    // Heartbeat: reports while playing or while isFirstSett is set. arg1 0 starts
                    // a fresh interval with a new startTime and playTime 0, as the Buffering
                    // handler requests after play(); any other arg1 adds the seconds since the
                    // last message. For example, with arg1 30, playTime 30 and 30 s elapsed, it
                    // reports 60000.
                    if (isPlaying() || isFirstSett) {
                        mnsHandler.removeMessages(5);
                        if (message.arg1 == 0) {
                            resetTime();
                            playTime = 0;
                        } else {
                            playTime += getPlayTime(psTime);
                        }
                        onPlayStatusListener.onPlayStatus("I", currentMediaSource.getContentId(), userId, playTime * 1000, startTime, beforeSpeed, getSpeed());
                        lastEventTime = (int) (mediaPlayer.getTime() / 1000);
                        message1 = new Message();
                        message1.what = 5;
                        message1.arg1 = 30;
                        mnsHandler.sendMessageDelayed(message1, 30000);
                    }
                    break;
            }
            // Runs after every message, whatever its code and even when case 5 skipped its report,
            // so the next getPlayTime measures only from this point and idle time before it is not
            // counted.
            eventPosition = getPosition();
            psTime = System.currentTimeMillis();
            return false;
        }
    });


    /**
     * Position in milliseconds saved by setQuality before the media is replaced; the next full
     * buffering seeks back to it.
     */
    public long beforeTime = 0;
    public String TAG = WNPlayer.class.getSimpleName();


    /**
     * Timeout passed to playerApi.connectionCheck when a stream reports an error.
     */
    public int timeOut = 30;
    public WNPInit check = new WNPInit();
    public int mode = MODE_PLUS;

    /**
     * Server host and user id from initSub, or empty strings on the no-server path;
     * setExtrernalSettings also overwrites userId with the external source's user.
     */
    public String host = null;
    public String userId = null;
    public String language = null;
    public boolean elearning = false;
    public Context context;
    /**
     * width, height and type are set only by the constructor that also takes a MediaSource.
     */
    public int width;
    public int height;
    public int type;
    /**
     * Set by the setScreen overloads that take them; surfaceCallback and newVideoLayoutListener
     * forward to them only when they are non-null.
     */
    public OnSurfaceListener surfaceListener = null;
    public OnNewLayoutListener newLayoutListener = null;
    /**
     * Created by initMediaplayer once initSub has passed its checks. Most methods use it without a
     * null check, so calling them after init reported an error throws NullPointerException; play()
     * catches it and isPlaying() returns false.
     */
    public MediaPlayer mediaPlayer = null;
    public LibVLC libVLC = null;
    /**
     * User settings from the server; updatePlayerInfo writes speed, skip time and repeat count
     * back into this object and posts it.
     */
    public UserInfo playerInfo = new UserInfo();
    /**
     * Streams of the current server content, stored by setMediaInfo; getQualityList rebuilds
     * qualities from them when qualities holds fewer entries.
     */
    public List<Stream> streams = new ArrayList<>();
    /**
     * Raw server bookmarks as received; bookmarks holds the same items converted to Bookmark.
     */
    public List<ABookmark> bookmarks2 = new ArrayList<>();
    public List<Track> tracks = new ArrayList<>();


    /**
     * Replaced by setOnEventListener. Every load, error, buffering and time event of the player
     * ends up here.
     */
    public OnEventListener onEventListener = new OnEventListener() {
        @Override
        public void onTime(long position, long duration) {

        }

        @Override
        public void onError(int code, String message) {

        }

        @Override
        public void onPause() {

        }

        @Override
        public void onPlay() {

        }

        @Override
        public void onStop() {

        }

        @Override
        public void onSeek(long time, long curTime) {

        }

        @Override
        public void onPlaylistItem(int index, MediaSource mediaSource) {

        }

        @Override
        public void onPlaylistComplete() {

        }

        @Override
        public void onBuffer(float percent) {

        }

        @Override
        public void onFirstFrame() {

        }
    };

    /**
     * Set by setQuality. The next full buffering seeks back to beforeTime and clears it, and while
     * it is set setMedia(String) leaves isFirstCalled alone.
     */
    public boolean isChangeStream = false;
    public List<Quality> qualities = new ArrayList<>();
    public List<Bookmark> bookmarks = new ArrayList<>();
    public List<Subtitle> subtitles = new ArrayList<>();
    public List<JChapter> chapters = new ArrayList<>();
    /**
     * A-B loop in milliseconds, with its maximum and current pass counts; checkRepeat enforces it
     * on each TimeChanged.
     */
    public Repeat repeat = new Repeat();
    public OnRepeatEventListener onRepeatEventListener = new OnRepeatEventListener() {
        @Override
        public void onStart(Repeat repeat) {

        }

        @Override
        public void onEnd(Repeat repeat) {

        }

        @Override
        public void onRemove(Repeat repeat) {

        }

    };

    /**
     * Created on the first initDrmMonitor call and reused afterwards; setDrmPlayInfo returns null
     * while it is missing.
     */
    public DRMMonitor monitor = null;
    /**
     * Per-content flag: true when an item is loaded or listed, and set to false by savePlayLog
     * after it restarts the DRM monitor for that item.
     */
    public HashMap<String, Boolean> playMap = new HashMap<>();
    /**
     * True when a new item is loaded. The first full buffering of that item clears subtitles,
     * fires onFirstFrame and sets it false, so later buffering does neither.
     */
    public boolean isFirstCalled = true;
    /**
     * File info per file id, filled through callbacks by setFileInfo; getPlaylist and
     * getPlayListItem give null for items whose info has not arrived.
     */
    public Map<String, FileInfo> fileInfoMap = new HashMap<>();

    /**
     * E-learning settings: esync "Y" turns play-log saving on, esynctime is its interval in
     * seconds, and econtinue "Y" enables the continue prompt.
     */
    public ElearnSet elearnSet = new ElearnSet();
    /**
     * Starts as an empty MediaSource, so type checks in the event handlers work before any media
     * is set.
     */
    public MediaSource currentMediaSource = new MediaSource();
    public FileInfo currentFileInfo = new FileInfo();
    public Track currentTrack = null;
    public WenApi playerApi;
    public WNPlayerView wnPlayerView = null;

    public final int PLAY_LOG_DEAMON_DELAY = 5000;
    /**
     * Every PLAY_LOG_DEAMON_DELAY ms, when a position listener is set and the connectivity status
     * is non-zero, replays the play logs stored in MediaDB. A log whose dur equals its pos goes to
     * onEventOnComplete, any other to onSavePosition, and a log is deleted only when the listener
     * returns true, so refused logs are offered again on the next pass.
     */
    public Handler playLogDeamon = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (onPlayPositionListener != null) {
                if (NetworkUtil.getConnectivityStatus() != 0) {
                    for (PlayLog playLog : MediaDB.getInstanceDB().selectPlayLog()) {
                        Log.e("PLAY_LOG_DEAMON", playLog.toString());
                        // pos and dur are compared as strings; savePlayLog writes equal values at
                        // EndReached, which marks the log as a completion. Non-numeric strings
                        // make parseInt throw.
                        if (playLog.getDur().equals(playLog.getPos())) {
                            if (onPlayPositionListener.onEventOnComplete(playLog.getUserId(), Integer.parseInt(playLog.getPos()),
                                    Integer.parseInt(playLog.getDur()), playLog.getFileSeq())) {
                                MediaDB.getInstanceDB().deletePlaySuccessLogs(playLog);
                            }
                        } else {
                            if (onPlayPositionListener.onSavePosition(playLog.getUserId(), Integer.parseInt(playLog.getPos()),
                                    Integer.parseInt(playLog.getDur()), playLog.getFileSeq())) {
                                MediaDB.getInstanceDB().deletePlaySuccessLogs(playLog);
                            }
                        }
                    }
                }
            }
            // Re-arms itself on every run, so once a constructor starts it the loop runs until
            // release().
            playLogDeamon.sendEmptyMessageDelayed(0, PLAY_LOG_DEAMON_DELAY);
            return false;
        }
    });


    /**
     * Every constructor starts the play-log retry loop.
     */
    public WNPlayer(OnSetupListener readyListener) {
        // The context field is still null here, so checkAuth receives null.
        init(readyListener);
        playLogDeamon.sendEmptyMessageDelayed(0, PLAY_LOG_DEAMON_DELAY);
    }

    /**
     * Supplying host and userId selects the server path of initSub.
     */
    public WNPlayer(String host, String userId, OnSetupListener readyListener) {
        init(host, userId, readyListener);
        playLogDeamon.sendEmptyMessageDelayed(0, PLAY_LOG_DEAMON_DELAY);
    }

    public WNPlayer(String host, String userId, OnSetupListener readyListener, ArrayList<String> optionList) {
        init(host, userId, readyListener, optionList);
        playLogDeamon.sendEmptyMessageDelayed(0, PLAY_LOG_DEAMON_DELAY);
    }

    /**
     * Without host and userId the player runs on the no-server path.
     */
    public WNPlayer(OnSetupListener onSetupListener, ArrayList<String> optionList) {
        init(onSetupListener, optionList);
        playLogDeamon.sendEmptyMessageDelayed(0, PLAY_LOG_DEAMON_DELAY);
    }

    /**
     * context is stored before init so that the authorization check in initSub can see it.
     */
    public WNPlayer(Context context, OnSetupListener onSetupListener, ArrayList<String> optionList) {
        this.context = context;
        init(onSetupListener, optionList);
        playLogDeamon.sendEmptyMessageDelayed(0, PLAY_LOG_DEAMON_DELAY);
    }

    public WNPlayer(Context context, String host, String userId, OnSetupListener onSetupListener) {
        this.context = context;
        init(host, userId, onSetupListener);
        playLogDeamon.sendEmptyMessageDelayed(0, PLAY_LOG_DEAMON_DELAY);
    }

    /**
     * Width, height, type, elearning and language are stored only after init has run, so init
     * itself cannot see them.
     */
    public WNPlayer(String host, int width, int height, int type, MediaSource mediaSource, String userId, boolean elearning, String language, OnSetupListener readyListener) {
        init(host, userId, readyListener);
        this.width = width;
        this.height = height;
        this.type = type;
        this.elearning = elearning;
        this.language = language;
        playLogDeamon.sendEmptyMessageDelayed(0, PLAY_LOG_DEAMON_DELAY);
    }

    public void init(OnSetupListener readyListener) {
        if (!WNPInit.checkAuth(context)) {
            readyListener.onError(-3101, ErrorMessage.getMessage(-3101));
            return;
        }

        // libVLC options: 500 ms network cache, verbose logging, subtitle background colour 0 at
        // full opacity, and no automatic loading of subtitle files found next to the media.
        ArrayList<String> options = new ArrayList<>();
        options.add("--network-caching=500");
        options.add("-vvv");
        options.add("--freetype-background-color=0");
        options.add("--freetype-background-opacity=255");
        options.add("--no-sub-autodetect-file");
        init(readyListener, options);
    }

    public void init(OnSetupListener readyListener, ArrayList<String> optionList) {
        initSub(null, null, readyListener, optionList, false);
    }

    public void init(String host, String userId, OnSetupListener readyListener) {
        // The server defaults differ from the no-server ones: a background colour of 16711680 and
        // no --no-sub-autodetect-file, so libVLC keeps its subtitle file autodetection.
        ArrayList<String> options = new ArrayList<>();
        options.add("--network-caching=500");
        options.add("-vvv");
        options.add("--freetype-background-color=16711680");
        options.add("--freetype-background-opacity=255");
        String log = "INIT OPTIONS - " + options.toString();
        init(host, userId, readyListener, options);
    }

    public void init(String host, String userId, OnSetupListener readyListener, ArrayList<String> optionList) {
        initSub(host, userId, readyListener, optionList, true);
    }

    /**
     * Checks authorization and, on the server path, requires a host and a user id. It builds
     * playerApi; the server path also builds drmApi and calls onReady only after the player info
     * has been applied, while the no-server path posts onReady 100 ms later. LibVLC and the
     * MediaPlayer are created synchronously at the end, so when initSub runs on the main thread
     * they exist before the posted onReady runs.
     */
    private void initSub(String host, String userId, OnSetupListener readyListener, ArrayList<String> optionList, boolean callServer) {
        if (!WNPInit.checkAuth(context)) {
            readyListener.onError(-3101, ErrorMessage.getMessage(-3101));
            return;
        }

        if (callServer) {
            // An empty host reports the same code as a failed authorization, while a missing user
            // id has its own code.
            if (host == null || host.equals("")) {
                readyListener.onError(-3101, ErrorMessage.getMessage(-3101));
                return;
            }
            if (userId == null || userId.equals("")) {
                readyListener.onError(-2003, ErrorMessage.getMessage(-2003));
                return;
            }
        } else {
            // The no-server path uses empty strings so later string use of host and userId does
            // not meet null.
            host = "";
            userId = "";
        }

        playerApi = new WenApi();
        if (callServer) {
            // drmApi exists only on the server path; setMedia(String) cannot decrypt encrypted
            // stored files without it.
            drmApi = new WenDrmApi(host, userId);
            playerApi.init(host, userId, readyListener);
            playerApi.requestPlayerInfo(new OnPlayerInfoListener() {
                @Override
                public void onPlayerInfo(UserInfo userInfo) {
                    // The user's saved settings are kept, so a later save sends them back. Parsing
                    // fails with an exception if the server sends a non-numeric speed, repeat count
                    // or skip time, and in that case onReady is not called.
                    playerInfo = userInfo;
                    oneTouchSpeed = Float.parseFloat(userInfo.getSpeed().trim());
                    repeat.setMaxRepeat(Integer.parseInt(userInfo.getRepeatCnt().trim()));
                    skipTime = Integer.parseInt(userInfo.getSkipTime().trim());
                    readyListener.onReady();
                }
            });
        } else {
            Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message message) {
                    readyListener.onReady();
                    return false;
                }
            });
            handler.sendEmptyMessageDelayed(0, 100);
        }

        this.host = host;
        this.userId = userId;
        // Uses the application context from WNApplication, not the context field.
        libVLC = new LibVLC(WNApplication.getAppContext(), optionList);
        initMediaplayer();
    }

    private boolean playerDrmCheck() {
        return false;
    }

    private boolean playerPlusCheck() {
        return true;
    }


    private WenApi getWenApi() {
        return playerApi;
    }

    /**
     * Replaces the list with converted copies; each time string needs a '.', see
     * bookmarkToInterBookmark.
     */
    private void initBookmarks(List<ABookmark> bookmarks) {

        this.bookmarks = null;
        this.bookmarks = new ArrayList<>();
        for (ABookmark b : bookmarks) {
            this.bookmarks.add(bookmarkToInterBookmark(b));
        }
    }

    /**
     * Asks the server for the bookmarks of contentId. When they arrive, both bookmarks2 and
     * bookmarks are replaced, in server order and unsorted, unlike updateBookmark.
     */
    private void initBookmarks(String contentId) {
        if (!playerPlusCheck()) return;

        playerApi.requestBookmarkList(contentId, new BookmarkCallback() {
            @Override
            public void getBookmarkList(List<ABookmark> bookmarkList) {
                bookmarkList.toString();
                String log1 = "size - " + bookmarkList.size();
                bookmarks2 = bookmarkList;
                bookmarks = new ArrayList<>();
                for (ABookmark b : bookmarkList) {
                    String log2 = "ADD - " + b.toString();
                    bookmarks.add(bookmarkToInterBookmark(b));
                }
            }
        });

    }

    /**
     * Replaces qualities with one entry per stream, with the label as name and the file as URL.
     */
    private void initQualities(List<Stream> streams) {

        qualities = null;
        qualities = new ArrayList<>();
        for (Stream s : streams) {
            qualities.add(streamToQuality(s));
        }
    }

    /**
     * Builds one Subtitle per track, with its path from playerApi.getSubtitleUri for the track's
     * sequence number.
     */
    private void initSubtitles(List<Track> tracks) {
        subtitles = null;
        subtitles = new ArrayList<>();
        for (Track t : tracks) {
            subtitles.add(trackToSubtitle(t));
        }
    }

    /**
     * Copies the tracks into a new list, so later changes to the caller's list do not reach
     * this.tracks, then rebuilds the subtitle list from that copy.
     */
    private void initTracks(List<Track> tracks) {
        this.tracks = new ArrayList<>();
        this.tracks.addAll(tracks);
        initSubtitles(this.tracks);
    }

    /**
     * Fetches the e-learning settings for the file's instance and stores them; the continue info
     * is requested only inside that callback, so the two answers arrive in order.
     */
    private void initElearnSet(MediaFile mediaFile) {
        if (!playerPlusCheck()) return;

        playerApi.requestElearnset(mediaFile.getInstanceId(), new OnElearnSetListener() {
            @Override
            public void onElearnSet(ElearnSet elearnSet) {
                WNPlayer.this.elearnSet = elearnSet;
                if (elearnSet.getEsync().equals("Y")) {
                    Message message = new Message();
                    message.what = E_SYNC_UPDATE;
                    message.obj = String.copyValueOf(getCurrentFileInfo().getFileId().toCharArray());
                }
                playerApi.requestContinueInfo(mediaFile.getId(), mediaFile.getInstanceId(), new OnRequestContinueListener() {
                    @Override
                    public void onContinue(ProgressInfo progressInfo) {
                        String log = "Continue - " + progressInfo.toString();
                        // The continue callback gets dur, pos and the progress with '%' removed,
                        // e.g. "45%" becomes 45. Any parse failure is swallowed and the listener
                        // is not called.
                        if (onContinueListener != null) {
                            try {
                                long dur = Long.parseLong(progressInfo.getDur());
                                long pos = Long.parseLong(progressInfo.getPos());
                                int progress = Integer.parseInt(progressInfo.getProgress().replaceAll("%", ""));
                                onContinueListener.onContinue(progressInfo.getCreate_date(), dur, pos, progress);
                            } catch (Exception e) {
                            }
                        }
                    }
                });

            }
        });
    }

    /**
     * The time string keeps only its whole seconds before the first '.', e.g. "125.40" becomes
     * 125. A string without '.' makes indexOf return -1 and substring throw.
     */
    private Bookmark bookmarkToInterBookmark(ABookmark aBookmark) {
        Bookmark bookmark = new Bookmark();
        bookmark.setImgUrl(aBookmark.getImgUrl());
        bookmark.setMemo(aBookmark.getMemo());
        bookmark.setMarkId(aBookmark.getMarkId());
        bookmark.setTime(Integer.parseInt(aBookmark.getTime().substring(0, aBookmark.getTime().indexOf("."))));
        return bookmark;
    }

    private Quality streamToQuality(Stream stream) {
        Quality quality = new Quality();
        quality.setName(stream.getLabel());
        quality.setUrl(stream.getFile());
        return quality;
    }

    private Subtitle trackToSubtitle(Track track) {
        track.toString();
        Subtitle subtitle = new Subtitle();
        subtitle.setLanguage(track.getLanguage());
        subtitle.setName(track.getTrackName());
        subtitle.setPath(playerApi.getSubtitleUri(track.getTrackSeq()));
        return subtitle;
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller change the player's
     * bookmarks.
     */
    public List<Bookmark> getBookmarkList() {
        for (Bookmark b : bookmarks) {
            String log2 = "BOOKMARK = " + b.toString();
        }
        return bookmarks;
    }

    /**
     * Replaces the list in the given order; unlike addBookmark it does not sort.
     */
    public void setBookmarkList(Bookmark... bookmarks) {
        this.bookmarks = new ArrayList<>();
        for (Bookmark bookmark : bookmarks) {
            this.bookmarks.add(bookmark);
        }
    }

    public List<JChapter> getChapterList() {
        return chapters;
    }

    public MediaSource getCurrentMediaSource() {
        return currentMediaSource;
    }

    public FileInfo getCurrentFileInfo() {
        return currentFileInfo;
    }

    public String getHost() {
        return host;
    }

    /**
     * Builds a libVLC option list in which a flag and its value are separate entries, e.g.
     * "--freetype-font" followed by "Serif Bold".
     */
    public ArrayList<String> getOption() {
        ArrayList<String> options = new ArrayList<>();
        options.add("--freetype-font");
        options.add("Serif Bold");

        options.add("--avcodec-skiploopfilter");
        options.add("-1");
        options.add("--subsdec-encoding");
        options.add("UTF-8");
        options.add("--directx-use-sysmem");
        options.add("--no-drop-late-frames");
        options.add("--no-skip-frames");
        options.add("--rtsp-tcp");
        options.add("--rtsp-frame-buffer-size=60000");
        options.add("--http-reconnect");
        options.add("--aout=opensles");
        options.add("--audio-time-stretch"); // time stretching
        options.add("-vvv"); // verbosity
        options.add("--stats");
        options.add("--network-caching=" + 60000);
        options.add("--androidwindow-chroma");
        options.add("RV32");
        // Machines reporting two or fewer processors get the "ugly" resampler; others, and those
        // whose specs are unknown, get "soxr".
        final VLCUtil.MachineSpecs m = VLCUtil.getMachineSpecs();
        options.add("--audio-resampler");
        options.add((m != null && m.processors <= 2) ? "ugly" : "soxr");


        options.add("--keystore");
        // Marshmallow and later use the file_crypt keystore, earlier versions file_plaintext.
        options.add(AndroidUtil.isMarshMallowOrLater ? "file_crypt,none" : "file_plaintext,none");
        options.add("--keystore-file");
        return options;
    }

    public MediaPlayer getPlayer() {
        return mediaPlayer;
    }

    /**
     * Rebuilds qualities from streams when it holds fewer entries: a one-entry list from
     * setQualityList against three streams is replaced by three converted entries, while an equal
     * or longer list is kept.
     */
    public List<Quality> getQualityList() {
        Log.e("WNPlayer", "qualityList - " + qualities.toString());
        if (qualities.size() < streams.size()) {
            qualities = new ArrayList<>();
            for (Stream s : streams) {
                qualities.add(streamToQuality(s));
            }
        }
        return qualities;
    }

    public void setQualityList(Quality... qualitys) {
        qualities = new ArrayList<>();
        for (Quality quality : qualitys) {
            qualities.add(quality);
        }
    }

    /**
     * Switches quality by swapping the Media to the quality's URL. The time is saved before the
     * media is replaced, and isChangeStream makes the next full buffering seek back to it.
     * Playback resumes only if it was playing before.
     */
    public void setQuality(Quality quality) {
        boolean playing = isPlaying();
        beforeTime = mediaPlayer.getTime();
        playingQuality = quality.getName();
        mediaPlayer.pause();
        mediaPlayer.getTime();
        String log = "time = " + quality.getUrl();
        Media media = new Media(libVLC, Uri.parse(quality.getUrl()));
        mediaPlayer.setMedia(media);
        if (playing) {
            mediaPlayer.play();
        }
        isChangeStream = true;
    }

    public String getUserId() {
        return userId;
    }

    public List<Track> getTracks() {
        return tracks;
    }

    public List<Subtitle> getSubtitleList() {
        return subtitles;
    }

    public void setSubtitleList(Subtitle... subtitles) {
        this.subtitles = new ArrayList<>();
        for (Subtitle subtitle : subtitles) {
            this.subtitles.add(subtitle);
        }
    }

    /**
     * Reports audio when any track has type 0, libVLC's audio track type; with no media set this
     * throws, unlike hasVideo.
     */
    public boolean hasAudio() {
        boolean audio = false;
        for (int i = 0; i < mediaPlayer.getMedia().getTrackCount(); i++) {
            if (mediaPlayer.getMedia().getTrack(i).type == 0) {
                audio = true;
            }
        }
        return audio;
    }

    /**
     * Type 1 is libVLC's video track type; any exception, such as no media being set, is printed
     * and yields false.
     */
    public boolean hasVideo() {
        boolean video = false;
        try {
            for (int i = 0; i < mediaPlayer.getMedia().getTrackCount(); i++) {
                if (mediaPlayer.getMedia().getTrack(i).type == 1) {
                    video = true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return video;
    }

    // 지원하지 않는 기능
    public void setDrmPlayer(String uri, String userId) {
    }

    /**
     * Creates the MediaPlayer and the one event listener that drives the rest of the class.
     * Several cases fall through as marked: Opening into Buffering into Playing, and
     * EncounteredError into TimeChanged.
     */
    private void initMediaplayer() {
        mediaPlayer = new MediaPlayer(libVLC);
        mediaPlayer.setVideoTrackEnabled(true);
        mediaPlayer.setEventListener(new MediaPlayer.EventListener() {
            @Override
            public void onEvent(MediaPlayer.Event event) {
                switch (event.type) {
                    // Records a PlayFileInfo row with the current time, for types 0 and 4 only.
                    // Type 4 takes its ids from the media source and picks -3581 when MediaDB
                    // already has its file info, -3580 otherwise; type 0 takes them from
                    // currentFileInfo and picks -3581 when the stream URL starts with "/".
                    case MediaPlayer.Event.MediaChanged: {
                        changeAudioFocus(true);
                        if (currentMediaSource.getType() != 0 && currentMediaSource.getType() != 4) {
                            break;
                        }
                        SimpleDateFormat yyyymmdd = new SimpleDateFormat("yyyy-MM-dd");
                        Date date = new Date();
                        date.getTime();
                        String log1 = "" + date.getTime();
                        String day = "" + yyyymmdd.format(date);
                        PlayFileInfo pFileInfo = new PlayFileInfo();
                        if (currentMediaSource.getType() == 4) {
                            pFileInfo.setUserId(userId);
                            pFileInfo.setFileId(currentMediaSource.getContentId());
                            pFileInfo.setFileName(currentMediaSource.getSubject());
                            if (!MediaDB.getInstanceDB().hasFileInfo(currentMediaSource.getContentId(), userId)) {
                                pFileInfo.setStreamType(-3580);
                            } else {
                                pFileInfo.setStreamType(-3581);
                            }
                        } else {
                            pFileInfo.setFileName(currentMediaSource.getSubject());
                            pFileInfo.setUserId(currentFileInfo.getUserId());
                            pFileInfo.setFileId(currentFileInfo.getFileId());
                            pFileInfo.setStreamType(currentFileInfo.getStreamUrl().startsWith("/") ? -3581 : -3580);
                        }

                        pFileInfo.setPlayDate(System.currentTimeMillis());
                        String log2 = "" + pFileInfo.toString();
                        MediaDB.getInstanceDB().updatePlayFileInfo(pFileInfo);
                        break;
                    }

                    // For type 4 with a stored record, encDrm encrypts the stored file again; when
                    // currentFileInfo has a non-zero fromDate, WDRMApis encrypts the content and a
                    // failure reaches onError with the content id appended. Handling then
                    // continues into the Buffering case with this event's buffering value.
                    case MediaPlayer.Event.Opening: {
                        changeAudioFocus(true);

                        if (currentMediaSource.getType() == 4 && MediaDB.getInstanceDB().hasFileInfo(currentMediaSource.getContentId(), userId)) {
                            encDrm(MediaDB.getInstanceDB().getFileInfo(currentMediaSource.getContentId(), userId).getStreamUrl(), userId);

                        }

                        if (currentFileInfo.getFromDate() != 0) {
                            WDRMApis wdrmApis = new WDRMApis();
                            wdrmApis.encryptContent(currentFileInfo.getFileId(), currentFileInfo.getStreamUrl(), new WDRMResultListener() {
                                @Override
                                public void resFail(String cid, int errorCode, String message) {
                                    onEventListener.onError(errorCode, ErrorMessage.getMessage(errorCode) + " (" + cid + ")");
                                }

                                @Override
                                public void resSuccess(String s) {

                                }
                            });

                        }
                    }
                    // falls through

                    case MediaPlayer.Event.Buffering: {
                        // Only a full buffer (100) marks the player seekable; below that, seek()
                        // is ignored.
                        if ((int) event.getBuffering() == 100) {
                            Track seekTrack = currentTrack;
                            String log = "isChangeStream - " + isChangeStream;
                            String log2 = "isFirstCalled - " + isFirstCalled;
                            seekable = true;
                            // After a quality change, the first full buffer returns to the
                            // position saved by setQuality, and isFirstCalled is left alone.
                            if (isChangeStream) {
                                seek(beforeTime);
                                isChangeStream = false;
                            } else {
                                // The first full buffer of a newly loaded item clears any subtitle
                                // and fires onFirstFrame once for that item.
                                if (isFirstCalled) {
                                    if (!playingSubtitle.getName().equals("")) {
                                        Subtitle firstSubtitle = playingSubtitle;
                                    }
                                    clearSubtitle();
                                    onEventListener.onFirstFrame();
                                    isFirstCalled = false;
                                }
                            }

                            // isBuffer is armed by play() when it was not resuming from pause; the
                            // first full buffer afterwards sends a heartbeat with arg1 0, which
                            // starts a fresh reporting interval.
                            if (isBuffer) {
                                Message message = new Message();
                                message.what = 5;
                                pauseCalled = false;
                                message.arg1 = 0;
                                mnsHandler.sendMessage(message);
                                isBuffer = false;
                            }
                        } else {
                            seekable = false;
                        }

                        onEventListener.onBuffer(event.getBuffering());
                    }
                    // falls through

                    case MediaPlayer.Event.Playing:
                        // Playing, and the buffering and opening paths that fall into it, restart
                        // the 20 ms subtitle refresh loop; removing the pending message first
                        // keeps a single loop.
                        subtitleHandler.removeMessages(0);
                        subtitleHandler.sendEmptyMessage(0);
                        break;

                    // Pausing stops the subtitle loop and gives up audio focus. Only pause() sends
                    // the pause report to mnsHandler, so a pause that does not come through
                    // pause() is not reported.
                    case MediaPlayer.Event.Paused:
                        subtitleHandler.removeMessages(0);
                        changeAudioFocus(false);
                        break;

                    case MediaPlayer.Event.Stopped:
                        changeAudioFocus(false);
                        subtitleHandler.removeMessages(0);
                        break;

                    // End of media: reports completion, moves to the next playlist item except for
                    // type 3, and saves a log with pos equal to dur, both the length in seconds,
                    // which playLogDeamon treats as a completion if savePlayLog stores it.
                    case MediaPlayer.Event.EndReached:
                        subtitleHandler.removeMessages(0);
                        mnsHandler.sendEmptyMessage(1);

                        if (currentMediaSource.getType() != 3) {
                            // next() is posted rather than called, so it runs after this event has
                            // been handled.
                            mnsHandler.post(() -> next());
                        }
                        changeAudioFocus(false);
                        if (elearnSet != null) {
                            savePlayLog((int) (getLength() / 1000), (int) (getLength() / 1000));
                        }
                        break;

                    // Errors: type 1 reports -3005 when the file exists and -2207 when it does
                    // not, type 3 has its own code, and other types let playerApi.connectionCheck
                    // decide within timeOut. The player is paused, then handling continues into
                    // TimeChanged.
                    case MediaPlayer.Event.EncounteredError: {
                        changeAudioFocus(false);
                        int mediaType = currentMediaSource.getType();
                        if (mediaType == 1) {
                            File file = new File(mediaPlayer.getMedia().getUri().toString().substring(7));
                            if (file.exists()) {
                                onEventListener.onError(-3005, ErrorMessage.getMessage(-3005));
                            } else {
                                onEventListener.onError(-2207, ErrorMessage.getMessage(-2207));
                            }
                        } else if (mediaType == 3) {
                            onEventListener.onError(-3013, ErrorMessage.getMessage(-3013));
                        } else {
                            playerApi.connectionCheck(mediaPlayer.getMedia().getUri().toString(), timeOut, onEventListener);
                        }

                        mediaPlayer.pause();
                    }
                    // falls through

                    case MediaPlayer.Event.TimeChanged:

                        // Under seek option R, tracks how far the learner has played. The first
                        // time the current second equals a non-zero saved position, every pending
                        // mnsHandler message is dropped and one heartbeat carries the elapsed
                        // seconds; a saved position of 0 counts as reached at once. Once reached,
                        // each later second moves the position up, e.g. 120 becomes 121, so seeks
                        // may go as far as the furthest point played.
                        if (seekOption.equalsIgnoreCase("R") && studyProgress != null) {
                            try {
                                if (mediaPlayer.getTime() / 1000 != 0 && studyProgress.getPos() != 0 && studyProgress.getPos() == (int) (mediaPlayer.getTime() / 1000)) {
                                    if (!reachStudyProgress) {
                                        reachStudyProgress = true;
                                        // removeCallbacksAndMessages(null) drops every pending
                                        // message, including a queued seek or status report, not
                                        // just the heartbeat.
                                        mnsHandler.removeCallbacksAndMessages(null);
                                        Message message = new Message();
                                        message.what = 5;
                                        // arg1 is the elapsed seconds; when that is 0 the
                                        // heartbeat starts a fresh interval instead of adding.
                                        message.arg1 = getPlayTime(psTime);
                                        mnsHandler.sendMessage(message);
                                    }

                                } else if (studyProgress.getPos() == 0) {
                                    reachStudyProgress = true;
                                }

                                if (reachStudyProgress && studyProgress.getPos() < (int) (mediaPlayer.getTime() / 1000)) {
                                    String log = "TIME CHANGED - " + studyProgress.getPos() + " -> " + mediaPlayer.getTime() / 1000;
                                    studyProgress.setPos("" + (int) (mediaPlayer.getTime() / 1000));
                                }
                            } catch (Exception e) {
                                e.toString();
                            }
                        }
                        // savePlayLog runs on every time change and does its own filtering by
                        // type, e-sync and interval.
                        if (elearnSet != null) {
                            savePlayLog((int) (getPosition() / 1000), (int) (getLength() / 1000));
                        }
                        // onTime receives the duration field, which only updateDuration changes,
                        // not the media length.
                        onEventListener.onTime(mediaPlayer.getTime(), duration);
                        checkRepeat();
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * A loop runs only when both start and end (ms) are non-zero, so a loop starting at 0 ms is
     * never active.
     */
    private void checkRepeat() {
        if (repeat.getEndTime() != 0 && repeat.getStartTime() != 0) {
            // At or past the end, onEnd fires and the loop either ends or jumps back. Starting
            // from a count of 0 with max 2, the first end seeks back (count 1), the second seeks
            // back (count 2), and the third removes the loop; max 0 loops without limit. The jump
            // goes through seek(), so seek option N or an incomplete buffer makes it a no-op.
            if (repeat.getEndTime() <= mediaPlayer.getTime()) {
                onRepeatEventListener.onEnd(repeat);
                if (repeat.getMaxRepeat() <= repeat.getCurRepeat() && repeat.getMaxRepeat() != 0) {
                    onRepeatEventListener.onRemove(repeat);
                    repeat.setStartTime(0);
                    repeat.setEndTime(0);
                } else {
                    seek(repeat.getStartTime());
                    repeat.setCurRepeat(repeat.getCurRepeat() + 1);
                }
            } else if (mediaPlayer.getTime() / 1000 == repeat.getStartTime() / 1000) {
                onRepeatEventListener.onStart(repeat);
            }
        }
    }

    // 시크 가능 여부 확인
    public boolean seekable = true;

    public boolean isSeekable() {
        return seekable;
    }

    public float getOneTouchSpeed() {
        return oneTouchSpeed;
    }

    /**
     * Changes only the stored one-touch speed, not the current rate, then pushes the settings: to
     * the server for type 0, to onChangeSettingListener for type 4.
     */
    public void setOneTouchSpeed(float speed) {
        oneTouchSpeed = speed;
        updatePlayerInfos();
    }

    private void encDrm(String path, String userId) {
        // Acts only on files APIs reports as privately encrypted, encrypting them again with the
        // DRM info already stored for this user and device. A result other than 1, or missing DRM
        // info, is reported through onError.
        if (APIs.IsEncPrivateFile(path)) {
            DRMInfo info = APIs.GetDRMInfo(path, userId, RyudUtils.getDeviceId());
            if (info != null) {
                int result = APIs.EncPrivate(path, userId, RyudUtils.getDeviceId(), info.validDate, info.validCount, info.curCount, info.threshold, info.overThreshold, info.curPlayTime);
                if (result != 1) {
                    onEventListener.onError(result, ErrorMessage.getMessage(result));
                }
            } else {
                onEventListener.onError(-1008, ErrorMessage.getMessage(-1008));

            }
        }

    }

    private boolean decDrm(String path, String userId) {
        // Returns true only when DecPrivate returns 1; any other result is reported through
        // onError with that result as the code.
        int result = APIs.DecPrivate(path, userId, RyudUtils.getDeviceId());

        if (result != 1) {
            String tmp = String.format("DEC Fail path - %s, userId - %s, deviceId - %s", path, userId, RyudUtils.getDeviceId());

            onEventListener.onError(result, ErrorMessage.getMessage(result));

            return false;
        }
        String tmp = String.format("DEC SUCCESS path - %s, userId - %s, deviceId - %s", path, userId, RyudUtils.getDeviceId());
        return true;
    }

    private boolean checkDrm(String path) {
        return APIs.IsEncPrivateFile(path);
    }

    /**
     * isBuffer: play() started fresh, and the first full buffer should begin a reporting interval.
     * pauseCalled: pause() ran, so the next play() reports a play event at once.
     */
    public boolean isBuffer = false;
    public boolean pauseCalled = false;

    /**
     * 재생을시작한다.
     */
    public void play() {
        // Starts playback only with a media set. Streaming types 0, 2 and 3 need a network
        // connection, while types 1 and 4 skip the check. Resuming after pause() sends a play
        // event at once; a fresh start instead arms isBuffer, so the report waits for the first
        // full buffer. Any exception is printed and swallowed.
        String log = "CALL PLAY" + System.currentTimeMillis();

        try {
            mediaPlayer.getMedia();
            if (mediaPlayer.getMedia() != null) {
                if (currentMediaSource != null) {
                    if ((currentMediaSource.getType() == 0 || currentMediaSource.getType() == 2 || currentMediaSource.getType() == 3) && NetworkUtil.getConnectivityStatus() == NetworkUtil.TYPE_NO_CONNECTED) {
                        String networkLog = "" + NetworkUtil.getConnectivityStatusString();
                        onEventListener.onError(-3000, ErrorMessage.getMessage(-3000));
                        return;
                    }
                    mediaPlayer.play();
                    onEventListener.onPlay();
                    if (pauseCalled) {
                        Message message = new Message();
                        message.what = 0;
                        pauseCalled = false;
                        message.arg1 = 0;
                        mnsHandler.sendMessage(message);
                    } else if (!isBuffer) {
                        isBuffer = true;
                    }

                    String vodLog = "" + (currentMediaSource.getType() == 0);
                    String eSyncLog = "" + elearnSet.getEsync().equals("Y");

                    if (currentMediaSource.getType() == 0 && elearnSet.getEsync().equals("Y")) {
                        Message message = new Message();
                        message.what = E_SYNC_UPDATE;
                        message.obj = String.copyValueOf(getCurrentFileInfo().getFileId().toCharArray());
                    }
                } else {
                    onEventListener.onError(-2212, ErrorMessage.getMessage(-2212));
                }
            } else {
                onEventListener.onError(-2212, ErrorMessage.getMessage(-2212));
            }


            mediaPlayer.getMedia();

            // Audio focus is requested even when no media was set and an error was reported above.
            changeAudioFocus(true);

        } catch (Exception e) {
            e.getMessage();
            e.printStackTrace();
        }

    }

    /**
     * 재생을 중지한다.
     */
    public void stop() {
        mediaPlayer.stop();
    }

    /**
     * 재생을 일시 중지한다.
     */
    public void pause() {

        // Only with media loaded: notifies the listener, pauses, queues the pause report (what 3)
        // and sets pauseCalled so the next play() sends a play event. Focus is released in every
        // case.
        if (currentMediaSource != null && mediaPlayer.getMedia() != null) {
            onEventListener.onPause();

            mediaPlayer.pause();

            mnsHandler.sendEmptyMessage(3);
            pauseCalled = true;
        } else {
            onEventListener.onError(-2212, ErrorMessage.getMessage(-2212));
        }

        changeAudioFocus(false);
    }

    /**
     * mediaplayer release
     */
    public void release() {
        // Stops and frees the MediaPlayer and ends the play-log loop; setWNPlayerView can build a
        // new MediaPlayer from the same LibVLC afterwards.
        mediaPlayer.stop();
        mediaPlayer.release();
        playLogDeamon.removeMessages(0);
    }

    private void resetTime() {
        // Stamps startTime with the current clock time for the next report.
        long time = System.currentTimeMillis();
        Date d = new Date(time);
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
        startTime = df.format(d);
    }

    /**
     * Returns the whole seconds elapsed since psTime, e.g. 75,000 ms elapsed yields 75. The
     * result is never negative, and is 0 while no reference point has been recorded.
     */
    private int getPlayTime(long psTime) {
        if (psTime == 0) return 0;
        long time = System.currentTimeMillis();
        long playTime = time - psTime;
        return (int) Math.max(0, playTime / 1000);
    }

    /**
     * AOD, VOD 파일 filePath 설정
     */
    public void setFile(String path) {
        // Builds the Media from a path string and sets it without starting playback, unlike
        // setMediaResource.
        Media media = new Media(libVLC, path);
        mediaPlayer.setMedia(media);
    }

    /**
     * Default one-touch speed; the server's player info and external sources replace it.
     */
    public float oneTouchSpeed = 1.5f;

    /**
     * 단축버튼 / 빨리감기, 되감기
     */
    public void rewind() {
        // Jumps skipTime seconds back, clamped at 0: at 20,000 ms with a skip of 30, the target
        // -10,000 becomes 0.
        long position = mediaPlayer.getTime() - (skipTime * 1000);
        if (position < 0) position = 0;
        seek(position);
    }

    public void fastFoward() {
        // Jumps skipTime seconds forward, clamped at the media length.
        long position = mediaPlayer.getTime() + (skipTime * 1000);
        if (position > mediaPlayer.getLength()) position = mediaPlayer.getLength();
        seek(position);
    }

    /**
     * Last visible subtitle mode, SHOW or SHOW_4_1; hiding does not change it.
     */
    public SUBS_MODE lastShowMode = SUBS_MODE.SHOW;

    /**
     * 재생 위치로 이동한다.
     */
    public void seek(long seekTime) {

        // Seek option N, or any value other than Y and R, ignores every seek.
        if (!(seekOption.equalsIgnoreCase("Y") || seekOption.equalsIgnoreCase("R"))) {
            return;
        }

        // Under R, a target beyond the saved study position is ignored: with a position of 300 s,
        // a seek to 310,000 ms is dropped. An allowed seek clears reachStudyProgress, so the
        // position advances again only after playback reaches it. Without study progress, R allows
        // any target.
        if (seekOption.equalsIgnoreCase("R")) {
            if (studyProgress != null) {
                String log0 = "SEEK - R / " + studyProgress.getPos() + "/" + seekTime / 1000;
                try {
                    if (studyProgress.getPos() < (int) (seekTime / 1000)) {
                        return;
                    }
                } catch (Exception e) {
                    e.toString();
                }
            }
            reachStudyProgress = false;

        }
        String log = "SEEKABLE = " + isSeekable() + "/ SEEKABLE2 = " + seekable;
        // Needs both libVLC seekability and a full buffer. The jump itself is done by mnsHandler
        // case 4; onSeek gets the target and the position before the jump.
        if (mediaPlayer.isSeekable() && seekable) {
            Message message = new Message();
            message.what = 4;
            message.obj = seekTime;
            mnsHandler.sendMessage(message);
            onEventListener.onSeek(seekTime, mediaPlayer.getTime());
        }
    }

    private int getPlayerState() {
        return mediaPlayer.getPlayerState();
    }


    /**
     * 비율 설정
     *
     * @param ratio Surface ratio
     */
    public void setAspectRatio(String ratio) {
        // A null ratio returns libVLC to the media's own aspect ratio.
        mediaPlayer.setAspectRatio(ratio);
    }

    /**
     * Surface Scale을 설정한다.
     *
     * @param scale
     */
    public void setScale(float scale) {
        // A scale of 0 makes libVLC fit the video to the window; see changeMediaPlayerLayout.
        mediaPlayer.setScale(scale);
    }

    public int getListSize() {
        // Throws when no playlist has been built yet.
        return mediaList.size();
    }

    // 플레이 속도 설정
    public void setSpeed(float speed) {
        // Stores the previous rate before applying the new one, so the speed report can carry
        // both. The first call after a load only clears isFirstSett and sends no report; later
        // calls queue a speed event.
        beforeSpeed = mediaPlayer.getRate();
        mediaPlayer.setRate(speed);
        if (!isFirstSett) {
            mnsHandler.sendEmptyMessage(2);
        } else {
            isFirstSett = false;
        }
    }

    // 자막 지연 설정 (ms; libVLC takes microseconds)
    public void setSpuDelay(long delay) {
        // For example, 500 ms is passed on as 500,000, and getSpuDelay divides back.
        mediaPlayer.setSpuDelay(delay * 1000);
    }

    public long getSpuDelay() {
        return mediaPlayer.getSpuDelay() / 1000;
    }

    // 플레이 속도 가져옴
    public float getSpeed() {
        return mediaPlayer.getRate();
    }

    /**
     * 현재 재생 중인 항목의 인덱스를 가져온다
     */
    public int getPlayIndex() {
        return mediaList.indexOf(currentMediaSource);
    }

    public FileInfo getPlayListItem(int index) {
        // Looks up the item's file info by content id; null when setFileInfo's answer for it has
        // not arrived.
        return fileInfoMap.get(mediaList.get(index).getContentId());
    }

    /**
     * Lists file info in playlist order, with null for items whose info has not arrived yet; an
     * empty or missing playlist gives an empty list.
     */
    public List<FileInfo> getPlaylist() {
        List<FileInfo> fileInfoList = new ArrayList<>();
        if (mediaList != null && mediaList.size() > 0) {
            MediaDoubleLinkedList.ListIterator iterator = mediaList.listIterator();
            while (iterator.hasNext()) {
                fileInfoList.add(fileInfoMap.get(iterator.next().getContentId()));
            }
        }
        String log1 = "getPlaylist() - size is " + fileInfoList.size();
        fileInfoList.toString();
        return fileInfoList;
    }

    /**
     * Advances the playlist. Without a playlist it reports index -1 and drops focus. Otherwise the
     * next item is loaded through setInterMedia and reported with its index; at the end it reports
     * -1, then onPlaylistComplete.
     */
    public void next() {
        if (mediaList == null) {
            changeAudioFocus(false);

            onEventListener.onPlaylistItem(-1, null);
            return;
        }
        String log = "Next - listSize : " + mediaList.size();
        MediaSource mediaInfo = mediaList.next();

        if (mediaInfo != null) {
            String str = "Next - " + mediaInfo.toString();
            currentMediaSource = mediaInfo;
            setInterMedia(mediaInfo);
            onEventListener.onPlaylistItem(getPlayIndex(), mediaInfo);
            changeAudioFocus(true);
        } else {
            onEventListener.onPlaylistItem(-1, null);
            onEventListener.onPlaylistComplete();

            changeAudioFocus(false);
        }
    }

    /**
     * Steps back like next(), but reaching the start only reports -1, with no completion event and
     * no focus change.
     */
    public void previous() {
        if (mediaList == null) {
            onEventListener.onPlaylistItem(-1, null);
            return;
        }
        MediaSource mediaInfo = mediaList.previous();
        if (mediaInfo != null) {
            currentMediaSource = mediaInfo;
            setInterMedia(mediaInfo);
            onEventListener.onPlaylistItem(getPlayIndex(), mediaInfo);
        } else {
            onEventListener.onPlaylistItem(-1, null);
        }
    }

    /**
     * Applies the settings of an external JSON source, reading only its first VOD entry: speed,
     * seek option, skip time and repeat count, where a bad number keeps the previous value, then
     * e-sync fields, user id, bookmarks, qualities, subtitles, chapters, study progress and
     * caption style.
     */
    private void setExtrernalSettings(JMediaSource mediaSource) {

        // speed
        try {
            oneTouchSpeed = Float.parseFloat(mediaSource.getSpeed());
        } catch (NumberFormatException e) {
            Log.e("ExternalLog", e.getMessage());
            e.printStackTrace();
        }

        // Y : 이동 가능, N : 이동 불가능, R : 학습 진도 위치까지만 이동 가능
        seekOption = mediaSource.getSeekYn();

        try {
            skipTime = Integer.parseInt(mediaSource.getSkipTime());
        } catch (NumberFormatException e) {
            Log.e("ExternalLog", e.getMessage());
            e.printStackTrace();
        }

        try {
            repeat.setMaxRepeat(Integer.parseInt(mediaSource.getRepeatCnt()));
        } catch (NumberFormatException e) {
            Log.e("ExternalLog", e.getMessage());
            e.printStackTrace();
        }

        // e-Sync, e-Continue
        elearnSet.setEsync(mediaSource.getEsync());
        elearnSet.setEsynctime(mediaSource.getEsynctime());
        elearnSet.setEcontinue(mediaSource.getEcontinue());

        userId = mediaSource.getUserId();

        initBookmarks(mediaSource.getVod().get(0).convertBookmark());
        initQualities(mediaSource.getVod().get(0).convertQualities());
        Log.e("ExternalLog", "qualities - " + mediaSource.getVod().get(0).convertQualities().toString());
        // Subtitles are replaced only when the VOD has tracks; without tracks the previous
        // subtitle list stays.
        if (mediaSource.getVod().get(0).getTrack().size() > 0) {

            // For tracks served over http, subtitles already stored in MediaDB for this file are
            // preferred, falling back to the track list when none are stored.
            if (mediaSource.getVod().get(0).getTrack().get(0).getFile().startsWith("http")) {
                List<Subtitle> tmpSubtitles = MediaDB.getInstanceDB().selectSubtitles(mediaSource.getVod().get(0).getFileId());
                if (tmpSubtitles == null || tmpSubtitles.size() == 0) {
                    tmpSubtitles = mediaSource.getVod().get(0).convertTrack();
                } else {
                    String log2 = "tmpSubtitles size - " + tmpSubtitles.size();
                    for (Subtitle s : tmpSubtitles) {
                        s.toString();
                    }
                }
                subtitles = tmpSubtitles;
                String log = "SET_EVOD_SUBTITLE - " + subtitles.toString();
            } else {
                subtitles = mediaSource.getVod().get(0).convertTrack();
            }
        }

        // chapter
        chapters = mediaSource.getVod().get(0).getChapter();

        // With seek option R the VOD's last position becomes the study limit; any other option
        // removes the limit.
        if (mediaSource.getSeekYn().equals("R")) {
            StudyProgress studyProgress = new StudyProgress();
            studyProgress.setPos(mediaSource.getVod().get(0).getLastPos());
            this.studyProgress = studyProgress;
        } else {
            this.studyProgress = null;
        }
        if (wnPlayerView != null) {
            wnPlayerView.setSubsStyle(mediaSource.getVod().get(0).getCaptionStyle());
        }
        Uri media = Uri.parse(mediaSource.getVod().get(0).getStream().get(0).getFile());
        Log.e("ExternalLog", "media - " + media);
        // The media itself is set by setExternalMedia; here only the first stream's label is
        // recorded as the playing quality.
        playingQuality = mediaSource.getVod().get(0).getStream().get(0).getLabel();
        Log.e("ExternalLog", "files - " + mediaSource.toString());
    }

    /**
     * Loads an external JSON item: fills id, subject and thumbnail from its first VOD, queues
     * subtitle downloads, picks a stored file or the first remote stream, then resets the lists,
     * applies the settings and arms the continue check.
     */
    private void setExternalMedia(MediaSource mediaSource) {

        isFirstSett = true;
        mediaSource.setContentId(mediaSource.json.getVod().get(0).getFileId());
        mediaSource.setSubject(mediaSource.json.getVod().get(0).getFileTitle());
        mediaSource.setThumbnail(mediaSource.json.getVod().get(0).getThumbnail());

        currentMediaSource = mediaSource;
        String log0 = "AddTrack - NetCheck : " + NetworkCheck.useNetwork();
        String log1 = "" + mediaSource.json.toString();
        // Subtitle downloads are queued only with network access and only when the first track is
        // an http URL.
        if (mediaSource.json.getVod().get(0).getTrack().size() > 0 && NetworkCheck.useNetwork()) {
            if (mediaSource.json.getVod().get(0).getTrack().get(0).getFile().startsWith("http")) {
                WNPlayerManager.addTrackDownload(mediaSource.getContentId(), mediaSource.json.getVod().get(0).getTrack());
            }
        }
        // A stored file is preferred: an encrypted one is decrypted first and gets a DRM monitor,
        // a missing one reports -2207 and stops, and an exception during the lookup falls back to
        // the first remote stream. Playback starts here, before setExtrernalSettings applies the
        // settings below.
        if (MediaDB.getInstanceDB().hasFileInfo(mediaSource.json.getVod().get(0).getFileId(), mediaSource.json.getUserId())) {
            try {
                String test = MediaDB.getInstanceDB().getFileInfo(mediaSource.json.getVod().get(0).getFileId(), mediaSource.json.getUserId()).getStreamUrl();
                if (new File(test).exists()) {
                    if (checkDrm(test)) {
                        boolean isDec = decDrm(test, mediaSource.json.getUserId());
                        if (isDec) {
                            setMediaResource(test);
                            initDrmMonitor(test, mediaSource.json.getUserId(), mediaSource.getContentId(), RyudUtils.getDeviceId(), true);
                        } else {
                            // decDrm has already reported the failure; the lists and settings are
                            // then left as they were.
                            return;
                        }
                    } else {
                        setMediaResource(test);
                    }
                } else {
                    onEventListener.onError(-2207, ErrorMessage.getMessage(-2207));
                    return;
                }
            } catch (Exception e) {
                e.toString();
                setMediaResource(Uri.parse(mediaSource.json.getVod().get(0).getStream().get(0).getFile()));
            }
        } else {
            setMediaResource(Uri.parse(mediaSource.json.getVod().get(0).getStream().get(0).getFile()));
        }
        bookmarks2 = new ArrayList<>();
        bookmarks = new ArrayList<>();
        chapters = new ArrayList<>();
        tracks = new ArrayList<>();
        streams = new ArrayList<>();
        currentTrack = null;

        setExtrernalSettings(mediaSource.json);

        clearSubtitle();
        onEventListener.onFirstFrame();

        // The continue check starts 200 ms later and keeps polling until the length is known.
        if (onContinueListener != null && elearnSet.getEcontinue().equalsIgnoreCase("Y")) {
            contHandler.sendEmptyMessageDelayed(CONT, 200);

        }

    }

    /**
     * Loads a playlist item without rebuilding the playlist. The item is marked in playMap even
     * when playerApi is not initialized. For types other than 4 the lists are reset here; type 4
     * resets them in setExternalMedia. Type 0 also requests file info again for the whole
     * playlist.
     */
    private void setInterMedia(MediaSource mediaSource) {


        if (mediaSource.getContentId() != null) {
            playMap.put(mediaSource.getContentId(), true);
        }
        if (!playerApi.isInitialized()) return;

        if (mediaSource.getType() != 4) {
            bookmarks2 = new ArrayList<>();
            bookmarks = new ArrayList<>();
            chapters = new ArrayList<>();
            tracks = new ArrayList<>();
            streams = new ArrayList<>();
            currentTrack = null;
            this.currentMediaSource = mediaSource;
        }
        switch (mediaSource.getType()) {
            case 0:
                setMedia(mediaSource.getContentId());
                setFileInfo();
                break;

            case 1:
                isFirstCalled = true;
                setMediaResource(mediaSource.getUrl());
                break;
            case 2:
                setMediaResource(Uri.parse(mediaSource.getUrl()));
                isFirstCalled = true;
                break;
            case 3:
                isFirstCalled = true;
                setMediaResource(Uri.parse(mediaSource.getUrl()));
                break;
            case 4:
                setExternalMedia(mediaSource);
                break;
            default:
                this.onEventListener.onError(-3005, ErrorMessage.getMessage(-3005));
        }
        // currentMediaSource ends up as this item whichever branch ran, including an unknown type.
        currentMediaSource = mediaSource;
    }

    private void setMediaResource(Uri path) {
        // Plays through the MediaPlayer directly, so play()'s network check, onPlay callback and
        // isBuffer arming do not happen.
        Media media = new Media(libVLC, path);
        mediaPlayer.setMedia(media);
        mediaPlayer.play();
    }

    private boolean isCounted(String file, String userId) {
        // True when the DRM info marks the threshold as exceeded; a null DRM info throws.
        DRMInfo info = APIs.GetDRMInfo(file, userId, RyudUtils.getDeviceId());
        return info.overThreshold == 1;
    }

    private void setMediaResource(String file) {
        Media media = new Media(libVLC, file);
        mediaPlayer.setMedia(media);
        mediaPlayer.play();
    }

    /**
     * Loads server content by id along one of three paths. A stored record with a non-zero
     * fromDate is decrypted through drmApi before its stored stream is set; a stored record
     * without it sets the stored stream directly; with no record, the study progress, file info
     * and stream list are fetched and the first stream plays. The two stored paths set the media
     * without starting it.
     */
    private void setMedia(final String contentId) {

        isFirstSett = true;
        // During a quality change isFirstCalled is kept, so onFirstFrame is not fired again.
        if (!isChangeStream) {
            isFirstCalled = true;
        }
        currentTrack = null;

        FileInfo temp = MediaDB.getInstanceDB().getFileInfo(contentId);

        if (temp != null) {
            temp.toString();
            if (temp.getFromDate() != 0) {
                // Without drmApi, which only the server path of init creates, an encrypted stored
                // item loads nothing.
                if (drmApi != null) {
                    drmApi.decrypt(contentId, temp.getStreamUrl(), new WDRMAuthListener() {
                        // The DRM client answers on its own thread; the player and its view are
                        // driven from the main thread.
                        @Override
                        public void resFail(String cid, int errorCode, String message) {
                            // Re-posts the call onto the main thread and returns, so the body
                            // below runs only there.
                            if (Looper.myLooper() != Looper.getMainLooper()) {
                                new Handler(Looper.getMainLooper()).post(() -> resFail(cid, errorCode, message));
                                return;
                            }
                            onEventListener.onError(errorCode, message);
                            String log = "cid = " + cid + " , reason = " + errorCode + " message = " + message;
                        }

                        @Override
                        public void resSuccess(String cid, String url, WDRMAuthInfo drmInfo) {
                            if (Looper.myLooper() != Looper.getMainLooper()) {
                                new Handler(Looper.getMainLooper()).post(() -> resSuccess(cid, url, drmInfo));
                                return;
                            }
                            String log = TAG;
                            playerApi.requestFileInfo(contentId, new FileInfoCallback() {
                                @Override
                                public void getFileInfo(MediaFile file) {
                                    String log = TAG;
                                    file.toString();
                                    if (currentMediaSource.getThumbnail().equals(""))
                                        currentMediaSource.setThumbnail(playerApi.getThumbnailUri(contentId));
                                    initTracks(file.getTrackList());
                                    initElearnSet(file);
                                }
                            }, onEventListener);
                            // The stored record becomes the current file info and its stored
                            // stream URL the media, which is set but not played.
                            currentFileInfo = temp;
                            currentMedia = new Media(libVLC, currentFileInfo.getStreamUrl());
                            mediaPlayer.setMedia(currentMedia);
                            clearSubtitle();
                            onEventListener.onFirstFrame();

                            String log2 = TAG;
                            currentFileInfo.toString();
                            initBookmarks(contentId);
                        }
                    });
                }
            } else {
                playerApi.requestFileInfo(contentId, new FileInfoCallback() {
                    @Override
                    public void getFileInfo(MediaFile file) {
                        String log = TAG;
                        file.toString();
                        if (currentMediaSource.getThumbnail().equals(""))
                            currentMediaSource.setThumbnail(playerApi.getThumbnailUri(contentId));
                        initTracks(file.getTrackList());
                        initElearnSet(file);
                    }
                }, onEventListener);

                currentFileInfo = temp;


                currentMedia = new Media(libVLC, currentFileInfo.getStreamUrl());
                mediaPlayer.setMedia(currentMedia);
                String test = "" + currentMediaSource.getSubject();
                clearSubtitle();
                String log1 = currentFileInfo.toString();
                initBookmarks(contentId);
            }
        } else {
            // Starts a file info holding only the id; the callbacks below fill in the rest.
            currentFileInfo = new FileInfo();
            // An empty or null id stops here, before reachStudyProgress and pauseCalled are reset.
            if (contentId == null || contentId.equals("")) {
                Log.e(TAG, "contentId가 반드시 필요합니다.");
                return;
            }
            currentFileInfo.setFileId(contentId);

            playerApi.requestStudyProgress(contentId, onEventListener, new StudyProgressCallback() {
                @Override
                public void getStudyProgress(StudyProgress progress) {
                    studyProgress = progress;
                    progress.toString();
                    studyProgress.toString();
                }
            });

            playerApi.requestFileInfo(contentId, new FileInfoCallback() {
                        @Override
                        public void getFileInfo(MediaFile file) {
                            String log = TAG;
                            String log1 = "REQUEST_FILE_INFO - " + file.toString();
                            // File size and play time arrive as strings; non-numeric values throw
                            // inside the callback and leave the remaining fields unset.
                            currentFileInfo.setFileSize(Long.parseLong(file.getFileSize()));
                            currentFileInfo.setInstanceId(file.getInstanceId());
                            currentFileInfo.setPlaytime(Long.parseLong(file.getPlayTime()));
                            currentFileInfo.setThumbnail(getWenApi().getThumbnailUri(contentId));
                            currentFileInfo.setUserId(userId);
                            currentFileInfo.setType(-3571);
                            if (currentMediaSource.getThumbnail().equals(""))
                                currentMediaSource.setThumbnail(playerApi.getThumbnailUri(contentId));
                            initTracks(file.getTrackList());
                            initElearnSet(file);
                        }
                    },
                    onEventListener);
            playerApi.requestFileStreamInfo(contentId, "http", new FileStreamCallback() {
                @Override
                public void getFileStream(MediaInfo mediaInfo) {
                    // Only the first VOD is read: all its streams become qualities, and the first
                    // one is played.
                    initQualities(mediaInfo.getVodList().get(0).getStreamList());
                    mediaInfo.toString();
                    Uri path = Uri.parse(mediaInfo.getVodList().get(0).getStreamList().get(0).getFile());
                    String quality = mediaInfo.getVodList().get(0).getStreamList().get(0).getLabel();
                    playingQuality = mediaInfo.getVodList().get(0).getStreamList().get(0).getLabel();
                    // setMediaInfo goes through play(), so the network check and isBuffer arming
                    // apply here.
                    setMediaInfo(path, quality, mediaInfo.getVodList().get(0).getStreamList());
                    currentFileInfo.setStreamUrl(path.toString());
                    currentMediaSource.setContentId(contentId);
                    // Subject and file name come from the VOD title only when the source has no
                    // subject.
                    if (currentMediaSource.getSubject().equals("")) {
                        currentMediaSource.setSubject(mediaInfo.getVodList().get(0).getFileTitle());
                        currentFileInfo.setFileName(mediaInfo.getVodList().get(0).getFileTitle());
                    }
                }
            });
            initBookmarks(contentId);
            playFileId = contentId;
        }
        // Reset on every path that got past the id check.
        reachStudyProgress = false;
        pauseCalled = false;
    }

    private void setMediaInfo(Uri path, String quality, List<Stream> streams) {
        // Sets and plays the chosen stream, keeping the stream list for getQualityList and the
        // quality label in playerInfo.
        currentMedia = new Media(libVLC, path);
        mediaPlayer.setMedia(currentMedia);
        this.streams = streams;
        playerInfo.setQuality(quality);
        play();
    }


    public void setFileInfo() {
        // Requests file info for every playlist item; answers are stored by file id as they
        // arrive, and null answers are skipped. Needs a playlist.
        MediaDoubleLinkedList.ListIterator iterator = mediaList.listIterator();
        while (iterator.hasNext()) {
            playerApi.getFileInfo(iterator.next(), userId, new OnFileInfoListener() {
                @Override
                public void onFileInfo(FileInfo fileInfo) {
                    String log = "setFileInfo() - " + (fileInfo == null ? "info is Null" : fileInfo.toString());
                    if (fileInfo != null) {
                        fileInfoMap.put(fileInfo.getFileId(), fileInfo);
                    }
                }
            });
        }
    }

    /**
     * 모든 동영상, 음성파일을 재생할 수 있음.
     *
     * @param mediaSource 파일 타입과  VOD 정보
     */
    public void setMedia(MediaSource mediaSource) {
        // Loads a single item as a new playlist: type 0 is server content by id, 1 a path string,
        // 2 and 3 URLs, 4 an external JSON source. Returns at once while playerApi is not
        // initialized. For type 0 the playlist is filled after loading and before setFileInfo,
        // which iterates it; type 3 is not added to the playlist.
        if (!playerApi.isInitialized()) {
            return;
        }
        initPlayMap(mediaSource);
        mediaList = new MediaDoubleLinkedList();
        bookmarks2 = new ArrayList<>();
        bookmarks = new ArrayList<>();
        chapters = new ArrayList<>();
        tracks = new ArrayList<>();
        streams = new ArrayList<>();
        currentTrack = null;
        this.currentMediaSource = mediaSource;
        switch (mediaSource.getType()) {
            case 0:
                setMedia(mediaSource.getContentId());
                mediaList.setDatas(mediaSource);
                setFileInfo();
                break;
            case 1:
                isFirstCalled = true;
                mediaList.setDatas(mediaSource);
                setMediaResource(mediaSource.getUrl());
                break;
            case 2:
                setMediaResource(Uri.parse(mediaSource.getUrl()));
                mediaList.setDatas(mediaSource);
                isFirstCalled = true;
                break;
            case 3:
                isFirstCalled = true;
                setMediaResource(Uri.parse(mediaSource.getUrl()));
                break;
            case 4:
                setExternalMedia(mediaSource);
                mediaList.setDatas(mediaSource);
                break;
            default:
                onEventListener.onError(-3005, ErrorMessage.getMessage(-3005));
        }
        this.currentMediaSource = mediaSource;
    }

    /**
     * @param mediaSources 파일 타입과  VOD 리스트 정보
     *                     모든 동영상, 음성파일을 재생할 수 있음.
     */
    public void setMedias(MediaSource... mediaSources) {
        // Loads several items as a playlist and starts the first; an empty array leaves an empty
        // playlist and loads nothing.
        Log.e(TAG, "content의 갯수가 " + mediaSources.length + "개입니다.");
        if (!playerApi.isInitialized()) {
            return;
        }
        initPlayMap(mediaSources);
        mediaList = new MediaDoubleLinkedList();
        if (mediaSources.length == 0) {
            Log.e(TAG, "content의 갯수가 0개입니다.");
            return;
        }
        mediaList.setDatas(mediaSources);

        setFileInfo();
        // The first item becomes current before loading; setInterMedia then sets it again.
        currentMediaSource = mediaList.get(0);
        setInterMedia(mediaSources[0]);

    }

    /**
     * Starts a fresh map with every given content id marked true.
     */
    private void initPlayMap(MediaSource... mediaSources) {
        String log0 = "playMap - " + playMap.toString();
        playMap = new HashMap<>();

        for (MediaSource mediaSource : mediaSources) {
            String log = "initPlayMap item - " + mediaSource.toString();
            playMap.put(mediaSource.getContentId(), true);
        }
    }

    public boolean checkInit() {
        return true;
    }

    public long getLength() {
        return mediaPlayer.getLength();
    }

    public long getPosition() {
        return mediaPlayer.getTime();
    }

    public void setOnEventListener(OnEventListener onEventListener) {
        this.onEventListener = onEventListener;
    }

    public void setOnBookmarkListener(OnBookmarkListener listener) {
        this.onBookmarkListener = listener;
    }

    public void setOnRepeatEventListener(OnRepeatEventListener listener) {
        this.onRepeatEventListener = listener;
    }


    private void initDrmMonitor(String path, String userId, String fileSeq, String deviceId, boolean isFirst) {
        // Creates the monitor once and re-initializes it for each file; fileSeq appears only in
        // the log string.
        String log = String.format("initDrm - %s, %s, %s, isNew? " + isFirst, userId, fileSeq, deviceId);
        if (monitor == null) {
            monitor = new DRMMonitor();
        }
        monitor.init(path, userId, deviceId, isFirst);

    }

    /**
     * Passes duration and position in seconds to the monitor; returns null without a monitor.
     */
    private DRMInfo setDrmPlayInfo(int dur, int pos) {
        String log = String.format("setDrmPlayInfo - %d, %d", dur, pos);
        if (monitor == null) {
            Log.e("WNPlayer-DRM", "monitor is null");
            return null;
        }
        return monitor.setPlayStatus(dur, pos);
    }

    private int updateDrmInfos() {
        // Closes the monitor. savePlayLog calls it only after setDrmPlayInfo returned non-null
        // info, so a monitor exists then.
        return monitor.close();
    }

    public void updatePlayerInfo() {

        // Writes speed, skip time and repeat count as strings into playerInfo before posting it.
        playerInfo.setSpeed("" + oneTouchSpeed);
        playerInfo.setSkipTime("" + skipTime);
        playerInfo.setRepeatCnt("" + repeat.getMaxRepeat());
        getWenApi().postPlayerInfo(playerInfo);
    }

    public void setOnChangeSettingListener(OnChangeSettingListener listener) {
        this.onChangeSettingListener = listener;
    }

    public void setOnPlayPositionListener(OnPlayPositionListener listener) {
        this.onPlayPositionListener = listener;
    }

    public void setOnPlayStatusListener(OnPlayStatusListener listener) {
        this.onPlayStatusListener = listener;
    }

    public void setOnProgressCheckListener(OnProgressCheckListener listener) {
        this.onProgressCheckListener = listener;
    }

    private void reportPlayStatus() {
    }

    private void updatePlayerInfos() {

        // Type 0 posts the settings to the server; type 4 hands speed, skip time, repeat count and
        // the device language to onChangeSettingListener, with skip time and repeat count in the
        // second and third arguments. Other types push nothing.
        if (currentMediaSource.getType() == 0) {
            updatePlayerInfo();
        } else if (currentMediaSource.getType() == 4) {
            onChangeSettingListener.onChangeUserSetting(getOneTouchSpeed(), getSkipTime(), getRepeatCount(), Locale.getDefault().getLanguage());
        }
    }

    /**
     * Counter in milliseconds reported by onTime; only updateDuration advances it.
     */
    public long duration = 0;

    public void updateDuration() {
        // Each call adds 500 ms, e.g. four calls make 2000.
        duration += 500;
    }

    public boolean isPlaying() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        } else {
            return false;
        }
    }

    public void requestFileInfo(String contentId) {
        // The file info answer is ignored; only the request and its error reporting happen.
        playerApi.requestFileInfo(contentId, new FileInfoCallback() {
            @Override
            public void getFileInfo(MediaFile file) {
            }
        }, onEventListener);
    }

    public void requestPlayerInfo() {
        // Same update as in initSub but without trim(), so values with surrounding spaces make
        // parsing throw.
        playerApi.requestPlayerInfo(new OnPlayerInfoListener() {
            @Override
            public void onPlayerInfo(UserInfo userInfo) {
                playerInfo = userInfo;
                oneTouchSpeed = Float.parseFloat(userInfo.getSpeed());
                repeat.setMaxRepeat(Integer.parseInt(userInfo.getRepeatCnt()));
                skipTime = Integer.parseInt(userInfo.getSkipTime());
            }
        });
    }

    public void setOnContinueListener(OnContinueListener listener) {
        this.onContinueListener = listener;
    }

    public final int CONT = 1000;
    /**
     * Polls every 200 ms until the media length is positive. Then, for type 4 with econtinue Y and
     * a listener, it reports the continue date, length in seconds, continue position and the
     * percentage pos * 100 / length seconds: a position of 90 with a length of 360,000 ms gives
     * 25. A missing continue or last position ends the poll without a report.
     */
    public Handler contHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (getLength() <= 0) {
                contHandler.sendEmptyMessageDelayed(CONT, 200);
            } else if (onContinueListener != null && elearnSet.getEcontinue().equalsIgnoreCase("Y") && currentMediaSource.getType() == 4) {
                if (((JVOD) currentMediaSource.json.getVod().get(0)).getContinuePos() == null || ((JVOD) currentMediaSource.json.getVod().get(0)).getLastPos() == null) {
                    return false;
                }
                String log = "length - " + getLength();

                String tmp1 = "cPos - " + ((JVOD) currentMediaSource.json.getVod().get(0)).getContinuePos();
                String tmp2 = "cPos - " + Long.parseLong(((JVOD) currentMediaSource.json.getVod().get(0)).getContinuePos()) * 100;
                String tmp3 = "cPos - " + (getLength() / 1000);
                String tmp4 = "cPos - " + (Long.parseLong(((JVOD) currentMediaSource.json.getVod().get(0)).getContinuePos()) * 100) / (getLength() / 1000);


                onContinueListener.onContinue(((JVOD) currentMediaSource.json.getVod().get(0)).getContinueDate(), (getLength() / 1000), Long.parseLong(((JVOD) currentMediaSource.json.getVod().get(0)).getContinuePos()), (int) ((Long.parseLong(((JVOD) currentMediaSource.json.getVod().get(0)).getContinuePos()) * 100) / (getLength() / 1000)));
            }
            return false;
        }
    });

    public Handler subtitleHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            // Every 20 ms hands the subtitle view the player time minus the subtitle delay, both
            // in milliseconds; without a view it stops rescheduling.
            if (wnPlayerView != null) {
                long time = mediaPlayer.getTime() - getSpuDelay();

                wnPlayerView.getSubsView().update(time);
                subtitleHandler.sendEmptyMessageDelayed(0, 20);
            }
            return false;
        }
    });

    public final int ON_SCREEN = 0;

    /**
     * Seeks to the Long in obj once the player is seekable, retrying every 200 ms. The retry sends
     * a copy from Message.obtain because the handled message is recycled after this method returns
     * and cannot be sent again.
     */
    public Handler onScreenHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case ON_SCREEN:
                    if (mediaPlayer.isSeekable()) {
                        onScreenHandler.removeMessages(message.what);
                        seek((Long) message.obj);
                    } else {
                        onScreenHandler.sendMessageDelayed(Message.obtain(message), 200);
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Second of the last stored play log, so the same second is not logged twice in a row.
     */
    public int tmpPosition = 0;

    /**
     * Saves a play log only for types 0 and 4 with e-sync "Y". It is written when pos equals a
     * positive dur, and on positions that are a non-zero multiple of the e-sync interval, at most
     * once per second value, e.g. an interval of 60 logs at 60 s, 120 s and so on. An interval of
     * 0 throws.
     */
    private void savePlayLog(int pos, int dur) {
        if (currentMediaSource.getType() == 0 || currentMediaSource.getType() == 4) {
            if (elearnSet.getEsync().equalsIgnoreCase("Y")) {
                // The interval is parsed on every call; a non-numeric esynctime throws.
                int interval = Integer.parseInt(elearnSet.getEsynctime());

                // The interval test uses the live position, not pos: with an interval of 60,
                // positions of 60 s and 120 s qualify, while 0 s never does.
                if ((dur > 0 && pos == dur) || (getPosition() / 1000 != 0 && (getPosition() / 1000) % interval == 0)) {
                    // When several time events fall in one second, only the first of them writes a
                    // log.
                    if (tmpPosition != getPosition() / 1000) {
                        tmpPosition = (int) (getPosition() / 1000);

                        PlayLog playLog = new PlayLog();
                        playLog.setUserId(userId);
                        playLog.setPos("" + pos);
                        playLog.setDur("" + dur);
                        playLog.setFileSeq(currentMediaSource.getContentId());
                        // Only server content (type 0) records its instance id and event "4".
                        if (currentMediaSource.getType() == 0) {
                            playLog.setInstanceSeq(currentFileInfo.getInstanceId());
                            playLog.setEvent("4");
                        }

                        // Stored first, so playLogDeamon can deliver it later.
                        MediaDB.getInstanceDB().insertPlayLog(playLog);

                        WeanMedia media = MediaDB.getInstanceDB().getFileInfo(currentMediaSource.getContentId(), userId);
                        // For a stored DRM file, playback is reported to the monitor; once the
                        // threshold is exceeded, the monitor is closed and started again as
                        // not-first.
                        if (media != null && checkDrm(media.getStreamUrl())) {
                            DRMInfo info = setDrmPlayInfo((int) (getLength() / 1000), (int) (getPosition() / 1000));
                            String str = MediaDB.getInstanceDB().getFileInfo(currentMediaSource.getContentId()).getStreamUrl();
                            if (info != null && info.overThreshold == 1) {
                                // playMap holds a per-item flag, so the DRM monitor is closed and
                                // restarted only once per item after the threshold is crossed. A
                                // missing key counts as not yet restarted.
                                if (!Boolean.FALSE.equals(playMap.get(currentMediaSource.getContentId()))) {
                                    String log = "DRM LOG - " + info.overThreshold;
                                    updateDrmInfos();
                                    playMap.put(currentMediaSource.getContentId(), false);
                                    initDrmMonitor(str, userId, currentMediaSource.getContentId(), RyudUtils.getDeviceId(), false);
                                }
                            }
                        }

                        // Server content also posts the progress at once, with position and length
                        // in seconds.
                        if (currentMediaSource.getType() == 0) {
                            getWenApi().postProgressInfo2((getPosition() / 1000) + "", (getLength() / 1000) + "", currentMediaSource.getContentId(), onEventListener, onProgressCheckListener);

                        }
                    }
                }
            }
        }

    }

    public void changeAudioFocus(boolean acquire) {
        // Keeps activeAudioFocus in step with the system: it flips only when the request or
        // abandon is granted, and repeated calls with the same argument do nothing. The bgm_state
        // audio parameter follows the focus.
        final AudioManager am = (AudioManager) WNApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        if (am == null) return;
        if (!acquire) {
            if (activeAudioFocus) {
                if (am.abandonAudioFocus(onAudioFocusChangeListener) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    am.setParameters("bgm_state=false");
                    activeAudioFocus = false;
                }
            }
        } else {
            if (!activeAudioFocus) {
                if (am.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    am.setParameters("bgm_state=true");
                    activeAudioFocus = true;
                }
            }
        }
    }

    /**
     * Attaches texture views for video and subtitles. Any attached views are detached first, and
     * the listeners are stored before attaching, so callbacks from the attach can reach them. A
     * failing attach is printed, not thrown.
     */
    public void setScreen(TextureView videoTextureView, TextureView subtitleTextureView,
                          OnSurfaceListener onSurfaceListener, final OnNewLayoutListener onNewLayoutListener) {
        final IVLCVout vlcVout = mediaPlayer.getVLCVout();

        Objects.requireNonNull(videoTextureView, "WENPLAYER - TextureView is NULL");
        if (vlcVout.areViewsAttached()) {
            detachScreen();
        }
        surfaceListener = onSurfaceListener;
        newLayoutListener = onNewLayoutListener;
        vlcVout.setVideoView(videoTextureView);
        vlcVout.setSubtitlesView(subtitleTextureView);
        vlcVout.addCallback(surfaceCallback);
        try {
            vlcVout.attachViews(newVideoLayoutListener);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the two-view version, without a subtitle view.
     */
    public void setScreen(TextureView videoTextureView,
                          OnSurfaceListener onSurfaceListener, final OnNewLayoutListener onNewLayoutListener) {
        final IVLCVout vlcVout = mediaPlayer.getVLCVout();

        Objects.requireNonNull(videoTextureView, "WENPLAYER - TextureView is NULL");
        if (vlcVout.areViewsAttached()) {
            detachScreen();
        }
        surfaceListener = onSurfaceListener;
        newLayoutListener = onNewLayoutListener;
        vlcVout.setVideoView(videoTextureView);
        vlcVout.addCallback(surfaceCallback);
        try {
            vlcVout.attachViews(newVideoLayoutListener);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * SurfaceView version: pauses during reattachment and resumes only if it was playing and the
     * views attached.
     */
    public void setScreen(SurfaceView videoSurfaceView, SurfaceView subtitleSurfaceView,
                          OnSurfaceListener onSurfaceListener, final OnNewLayoutListener onNewLayoutListener) {
        final IVLCVout vlcVout = mediaPlayer.getVLCVout();

        Objects.requireNonNull(videoSurfaceView, "WENPLAYER - TextureView is NULL");
        boolean isPlaying = mediaPlayer.isPlaying();
        mediaPlayer.pause();
        if (vlcVout.areViewsAttached()) {
            detachScreen();
        }
        surfaceListener = onSurfaceListener;
        newLayoutListener = onNewLayoutListener;
        vlcVout.setVideoView(videoSurfaceView);
        vlcVout.setSubtitlesView(subtitleSurfaceView);
        vlcVout.addCallback(surfaceCallback);
        try {
            vlcVout.attachViews(newVideoLayoutListener);

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isPlaying && vlcVout.areViewsAttached()) {
            mediaPlayer.play();
        }
    }

    /**
     * Single-SurfaceView variant of the one above, with the same pause and resume around the
     * reattachment.
     */
    public void setScreen(SurfaceView videoSurfaceView,
                          OnSurfaceListener onSurfaceListener, final OnNewLayoutListener onNewLayoutListener) {
        final IVLCVout vlcVout = mediaPlayer.getVLCVout();
        Objects.requireNonNull(videoSurfaceView, "WENPLAYER - TextureView is NULL");
        boolean isPlaying = mediaPlayer.isPlaying();
        mediaPlayer.pause();
        if (vlcVout.areViewsAttached()) {
            detachScreen();
        }
        surfaceListener = onSurfaceListener;
        newLayoutListener = onNewLayoutListener;
        vlcVout.setVideoView(videoSurfaceView);
        vlcVout.addCallback(surfaceCallback);
        try {
            vlcVout.attachViews(newVideoLayoutListener);

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isPlaying && vlcVout.areViewsAttached()) {
            mediaPlayer.play();
        }
    }

    /**
     * Attaches the WNPlayerView's video view without a layout listener and with a callback that
     * does nothing.
     */
    public void setScreen(WNPlayerView wnPlayerView) {
        final IVLCVout vlcVout = mediaPlayer.getVLCVout();
        Objects.requireNonNull(wnPlayerView, "WENPLAYER - WNPlayerView is Null");
        if (vlcVout.areViewsAttached()) {
            detachScreen();
        }
        vlcVout.setVideoView(wnPlayerView.getVideoView());
        vlcVout.addCallback(new IVLCVout.Callback() {
            @Override
            public void onSurfacesCreated(IVLCVout vlcVout) {

            }

            @Override
            public void onSurfacesDestroyed(IVLCVout vlcVout) {

            }
        });
        vlcVout.attachViews();
    }

    public void setWNPlayerView(WNPlayerView wnPlayerView) {
        this.wnPlayerView = wnPlayerView;
        // Rebuilds a missing or released MediaPlayer from the existing LibVLC and restarts the
        // play-log loop; removing the pending message first keeps a single loop.
        if (mediaPlayer == null || mediaPlayer.getVLCVout() == null || mediaPlayer.isReleased()) {
            initMediaplayer();
            playLogDeamon.removeMessages(0);
            playLogDeamon.sendEmptyMessageDelayed(0, PLAY_LOG_DEAMON_DELAY);
        }
        wnPlayerView.setVLCPlayer(mediaPlayer);
    }

    public void setWNPlayerView(WNPlayerView wnPlayerView, boolean attachPlayer) {
        this.wnPlayerView = wnPlayerView;
        // Stores the view and hands it the current player only when asked; the player is never
        // rebuilt here.
        if (attachPlayer) {
            wnPlayerView.setVLCPlayer(mediaPlayer);
        }
    }

    public void setWindowSize(int width, int height) {
        mediaPlayer.getVLCVout().setWindowSize(width, height);
    }

    public void detachScreen() {
        IVLCVout v = mediaPlayer.getVLCVout();

        // Removes surfaceCallback only when views were attached.
        if (v.areViewsAttached()) {
            v.detachViews();
            v.removeCallback(surfaceCallback);
        }
    }

    /**
     * Applies one of the SURFACE_* modes through scale and aspect ratio; an unknown mode changes
     * nothing.
     */
    public void changeMediaPlayerLayout(int surfaceMode, int displayWidth, int displayHeight) {
        switch (surfaceMode) {
            case SURFACE_BEST_FIT:
                setAspectRatio(null);
                setScale(0);
                break;
            case SURFACE_FIT_SCREEN:
            case SURFACE_FILL: {
                Media.VideoTrack videoTrack = mediaPlayer.getCurrentVideoTrack();
                if (videoTrack == null)
                    return;
                // LeftBottom and RightTop are the 90-degree rotations, so width and height swap.
                boolean videoSwapped = videoTrack.orientation == Media.VideoTrack.Orientation.LeftBottom
                        || videoTrack.orientation == Media.VideoTrack.Orientation.RightTop;

                if (surfaceMode == SURFACE_FIT_SCREEN) {
                    int videoWidth = videoTrack.width;
                    int videoHeight = videoTrack.height;
                    if (videoSwapped) {
                        int swap = videoHeight;
                        videoHeight = videoWidth;
                        videoWidth = swap;
                    }
                    // The display width applies the sample aspect ratio in integer math before
                    // widening, e.g. 720 * 64 / 45 = 1024. The scale is the larger of the two axis
                    // scales, so the video covers the screen: 1280x720 on 1080x1920 gives 0.5625 <
                    // 1.78, so the scale is 1920 / 720, about 2.67.
                    float dw = videoTrack.sarNum != videoTrack.sarDen
                            ? videoWidth * videoTrack.sarNum / videoTrack.sarDen : videoWidth;
                    float dh = videoHeight;
                    float sw = displayWidth;
                    float sh = displayHeight;
                    setScale(sw / sh >= dw / dh ? sw / dw : sh / dh);
                    setAspectRatio(null);
                    return;
                }

                // Fill stretches: scale 0 with an aspect ratio equal to the display's, e.g.
                // "1080:1920", swapped for rotated video.
                setScale(0);
                StringBuilder ar = new StringBuilder();
                ar.append("");
                if (!videoSwapped) {
                    ar.append(displayWidth);
                    ar.append(":");
                    ar.append(displayHeight);
                } else {
                    ar.append(displayHeight);
                    ar.append(":");
                    ar.append(displayWidth);
                }
                setAspectRatio(ar.toString());
                break;
            }
            case SURFACE_16_9:
                setAspectRatio("16:9");
                setScale(0);
                break;
            case SURFACE_4_3:
                setAspectRatio("4:3");
                setScale(0);
                break;
            case SURFACE_ORIGINAL:
                setAspectRatio(null);
                setScale(1.0f);
                break;
            default:
                break;
        }
    }

    public void updateVideoSurface() {
        // Errors, including a missing view, are printed and ignored.
        try {
            wnPlayerView.updateVideoSurfaces(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSeekOption(String seekOption) {
        // Case-insensitive; any other value falls back to Y, and null throws.
        if (seekOption.equalsIgnoreCase("Y") || seekOption.equalsIgnoreCase("N") || seekOption.equalsIgnoreCase("R")) {
            this.seekOption = seekOption;
        } else {
            this.seekOption = "Y";
        }
    }

    public StudyProgress getStudyProgress() {
        // Only under R; other options report -3200 and return null.
        if (seekOption.equalsIgnoreCase("R")) {
            return studyProgress;
        }
        onEventListener.onError(-3200, ErrorMessage.getMessage(-3200));
        return null;
    }

    public void setSubtitle(Subtitle subtitle) {
        if (subtitle == null) return;
        try {
            // Loading with the current time keeps cues in step when switching mid-play, while a
            // negative time loads from the start. A hidden view is shown again. Failures, such as
            // a missing view, are printed and leave the current subtitle unchanged.
            if (mediaPlayer.getTime() >= 0) {
                wnPlayerView.getSubsView().setSimpleSub(subtitle.getPath(), mediaPlayer.getTime());
            } else {
                wnPlayerView.getSubsView().setSimpleSub(subtitle.getPath());
            }
            if (getSubsMode().equals(SUBS_MODE.HIDE)) {
                setSubsMode(SUBS_MODE.SHOW);
            }
            playingSubtitle = subtitle;
            currentSubtitle = playingSubtitle;
        } catch (Exception e) {
            String log = "setSubtitle - " + e.getMessage();
            e.printStackTrace();
        }
    }

    public void removeSubtitle() {
        // Hides and empties the view and resets playingSubtitle; currentSubtitle keeps its value,
        // unlike in clearSubtitle.
        setSubsMode(SUBS_MODE.HIDE);
        wnPlayerView.getSubsView().remove();
        playingSubtitle = new Subtitle();
    }

    public Subtitle getPlayingSubtitle() {
        return playingSubtitle;
    }

    public Subtitle getCurrentSubtitle() {
        return currentSubtitle;
    }


    public void setSubsMode(SUBS_MODE mode) {

        // Without a view nothing changes, not even subsMode. HIDE leaves lastShowMode alone, so it
        // remembers the last visible mode.
        if (wnPlayerView == null) return;
        if (mode == SUBS_MODE.SHOW) {
            wnPlayerView.changeUI(WNPlayerView.ViewMode.DEFAULT);
            wnPlayerView.getSubsView().setVisibility(View.VISIBLE);
            lastShowMode = SUBS_MODE.SHOW;
        }
        if (mode == SUBS_MODE.HIDE) {
            wnPlayerView.changeUI(WNPlayerView.ViewMode.DEFAULT);
            wnPlayerView.getSubsView().setVisibility(View.GONE);

        }
        if (mode == SUBS_MODE.SHOW_4_1) {
            wnPlayerView.changeUI(WNPlayerView.ViewMode.SEP_SUBS_4_1);
            wnPlayerView.getSubsView().setVisibility(View.VISIBLE);
            lastShowMode = SUBS_MODE.SHOW_4_1;
        }

        subsMode = mode;
        if (subsModeChangeListener != null) {
            subsModeChangeListener.onChanged(mode);
        }
        updateVideoSurface();
    }

    public SUBS_MODE getSubsMode() {
        return subsMode;
    }

    public void setSubsModeChangeListener(SubsModeChangeListener listener) {
        subsModeChangeListener = listener;
    }

    public void setSubsBackgroundColor(int color) {
        wnPlayerView.getSubsView().setBackgroundColor(color);
    }

    public int getSubsBackgroundColor() {
        return wnPlayerView.getSubsView().getBackgroundColor();
    }

    public void setSubsBorderColor(int color) {
        wnPlayerView.getSubsView().setTextBorderColor(color);
    }

    public int getSubsBorderColor() {
        return wnPlayerView.getSubsView().getTextBorderColor();
    }

    public void setSubsBorderWidth(float width) {
        wnPlayerView.getSubsView().setTextBorderWidth(width);
    }

    public float getSubsBorderWidth() {
        return wnPlayerView.getSubsView().getTextBorderWidth();
    }

    public void setSubsTextColor(int color) {
        wnPlayerView.getSubsView().setTextColor(color);
    }

    public int getSubsTextColor() {
        return wnPlayerView.getSubsView().getTextColor();
    }

    public void setSubsTextSize(float size) {
        wnPlayerView.getSubsView().setTextSize(size);
    }

    public float getSubsTextSize() {
        return wnPlayerView.getSubsView().getTextSize();
    }

    public void subtitleTest() {
    }

    public SubsModeChangeListener subsModeChangeListener = null;
    /**
     * Starts hidden; setSubsMode keeps it in step with the view.
     */
    public SUBS_MODE subsMode = SUBS_MODE.HIDE;

    public void clearSubtitle() {
        // Used when an item loads: hides the view, clears its text and resets both subtitle
        // fields.
        setSubsMode(SUBS_MODE.HIDE);
        if (wnPlayerView != null) wnPlayerView.getSubsView().remove();
        playingSubtitle = new Subtitle();
        currentSubtitle = new Subtitle();
    }

    public void updateBookmark() {
        // Fetches the bookmarks for the current content again, sorts them and rebuilds the
        // converted list.
        playerApi.requestBookmarkList(currentMediaSource.getContentId(), new BookmarkCallback() {
            @Override
            public void getBookmarkList(List<ABookmark> bookmarkList) {
                bookmarkList.toString();
                bookmarks2 = bookmarkList;
                // bookmarks2 and bookmarkList are the same object, so this sort orders bookmarks2
                // too.
                Collections.sort(bookmarkList);
                bookmarks = new ArrayList<>();
                for (ABookmark b : bookmarks2) {
                    bookmarks.add(bookmarkToInterBookmark(b));
                }
            }
        });
    }

    public void removeBookmarkAll() {
        // Type 0 clears on the server and updates the list only when the server confirms; its
        // error reason is parsed as an int code. Type 4 asks the host listener and keeps the list
        // when it returns false. Other types clear locally.
        if (currentMediaSource.getType() == 0) {
            getWenApi().removeBookmarkAll(currentMediaSource.getContentId(), new OnBookmarkRemovedListener() {
                @Override
                public void onBookmarkRemoved() {
                    bookmarks = new ArrayList<>();
                    if (onBookmarkListener != null) {
                        onBookmarkListener.onBookmarkRemovedAll();
                    }
                }

                @Override
                public void onError(String reason, String message) {
                    onEventListener.onError(Integer.parseInt(reason), message);
                }
            });
        } else if (currentMediaSource.getType() == 4) {
            if (onBookmarkListener != null) {
                // The non-short-circuit | also evaluates onBookmarkListener == null, which is
                // false inside this branch, so the listener's answer alone decides.
                if (!(onBookmarkListener.onRemoveAllBookmark(userId, currentMediaSource.getContentId())
                        | onBookmarkListener == null)) {
                    return;
                }
            }
            bookmarks = new ArrayList<>();
            if (onBookmarkListener == null) return;
            onBookmarkListener.onBookmarkRemovedAll();
        } else {
            bookmarks = new ArrayList<>();
            if (onBookmarkListener == null) return;
            onBookmarkListener.onBookmarkRemovedAll();
        }
    }

    public void addBookmark(Bookmark bookmark) {
        // Adds by the same three routes as removeBookmarkAll; every route sorts the list after
        // adding.
        if (currentMediaSource.getType() == 0) {
            getWenApi().addBookmark(bookmark, currentMediaSource.getContentId(), new OnBookmarkAddedListener() {
                @Override
                public void onBookmarkAdded() {
                    bookmarks.add(bookmark);
                    Collections.sort(bookmarks);
                    if (onBookmarkListener != null) {
                        onBookmarkListener.onBookmarkAdded(bookmark);
                    }
                }

                @Override
                public void onError(String reason, String message) {
                    onEventListener.onError(Integer.parseInt(reason), message);
                }
            });
        } else if (currentMediaSource.getType() == 4) {
            if (onBookmarkListener != null) {
                if (!(onBookmarkListener.onAddBoomark(userId, currentMediaSource.getContentId(), bookmark.getTime())
                        | onBookmarkListener == null)) {
                    return;
                }
            }
            bookmarks.add(bookmark);
            Collections.sort(bookmarks);
            if (onBookmarkListener == null) return;
            onBookmarkListener.onBookmarkAdded(bookmark);
        } else {
            bookmarks.add(bookmark);
            Collections.sort(bookmarks);
            if (onBookmarkListener == null) return;
            onBookmarkListener.onBookmarkAdded(bookmark);
        }
    }

    public void removeBookmark(String bookmarkId) {
        String log1 = "REMOVE - " + bookmarkId;
        // Builds a search key with the id and the time of the matching entry, the last match if
        // there are several; removal depends on Bookmark equality matching this key.
        final Bookmark tmpMark = new Bookmark();
        tmpMark.setMarkId(bookmarkId);
        String log2 = "SIZE - " + bookmarks.size();
        for (Bookmark b : bookmarks) {
            String log3 = "ITEM - " + b.toString();
            if (b.getMarkId().equals(bookmarkId)) {
                tmpMark.setTime(b.getTime());
            }
        }
        if (currentMediaSource.getType() == 0) {
            getWenApi().removeBookmark(tmpMark, currentMediaSource.getContentId(), new OnBookmarkRemovedListener() {
                @Override
                public void onBookmarkRemoved() {
                    bookmarks.remove(tmpMark);
                    Collections.sort(bookmarks);
                    if (onBookmarkListener != null) {
                        onBookmarkListener.onBookmarkRemoved(tmpMark);
                    }
                }

                @Override
                public void onError(String reason, String message) {
                    onEventListener.onError(Integer.parseInt(reason), message);
                }
            });
        } else if (currentMediaSource.getType() == 4) {
            if (onBookmarkListener != null) {
                if (!(onBookmarkListener.onRemoveBookmark(userId, bookmarkId, currentMediaSource.getContentId()) | onBookmarkListener == null)) {
                    return;
                }
            }
            bookmarks.remove(tmpMark);
            Collections.sort(bookmarks);
            if (onBookmarkListener == null) return;
            onBookmarkListener.onBookmarkRemoved(tmpMark);
        } else {
            bookmarks.remove(tmpMark);
            Collections.sort(bookmarks);
            if (onBookmarkListener == null) return;
            onBookmarkListener.onBookmarkRemoved(tmpMark);
        }
    }

    public void removeBookmark(Bookmark bookmark) {
        removeBookmark(bookmark.getMarkId());
    }

    public Repeat getRepeat() {
        return repeat;
    }

    /**
     * Replaces the loop object; unlike setRepeatCount, it pushes no settings.
     */
    public void setRepeat(Repeat repeat) {
        this.repeat = repeat;
    }

    public void removeRepeat() {
        // The fresh Repeat does not carry over the repeat count set earlier.
        repeat = new Repeat();
    }

    public int getRepeatCount() {
        return repeat.getMaxRepeat();
    }

    public void setRepeatCount(int count) {
        // Changes the maximum and pushes the settings by media type.
        repeat.setMaxRepeat(count);
        updatePlayerInfos();
    }

    /**
     * Milliseconds; the loop is active only when both start and end are non-zero.
     */
    public void setRepeatStart(long time) {
        repeat.setStartTime(time);
    }

    public void setRepeatEnd(long time) {
        repeat.setEndTime(time);
    }

    public int getSkipTime() {
        return skipTime;
    }

    public void setSkipTime(int skipTime) {
        // Seconds used by rewind and fastFoward; the new value is pushed by media type.
        this.skipTime = skipTime;
        updatePlayerInfos();
    }

    public int skipTime = 30;
    /**
     * Label of the stream being played, set on load and by setQuality.
     */
    public String playingQuality = "";

    public String getPlayingQuality() {
        return playingQuality;
    }

    // 음성 취급 관련 설정
    public boolean activeAudioFocus = false;

    /**
     * Permanent loss pauses and gives focus up; transient loss pauses but keeps focus, so the
     * later gain resumes play; ducking is ignored. pause() itself abandons focus, so a user pause
     * gets no gain event.
     */
    public AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS:
                    if (mediaPlayer.isPlaying())
                        pause();
                    changeAudioFocus(false);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    if (isPlaying())
                        pause();
                    break;
                case AudioManager.AUDIOFOCUS_GAIN:
                    if (!mediaPlayer.isPlaying()) play();
                    break;
                default:
                    break;

            }
        }
    };

    /**
     * Empty Subtitle objects stand for no subtitle; setSubtitle sets both fields, removeSubtitle
     * resets only playingSubtitle.
     */
    public Subtitle playingSubtitle = new Subtitle();
    public Subtitle currentSubtitle = new Subtitle();

    public String getSeekOption() {
        return seekOption;
    }

    /**
     * Forwards libVLC's layout changes to the listener stored by setScreen.
     */
    public IVLCVout.OnNewVideoLayoutListener newVideoLayoutListener = new IVLCVout.OnNewVideoLayoutListener() {
        @Override
        public void onNewVideoLayout(IVLCVout vlcVout, int width, int height, int visibleWidth, int visibleHeight, int sarNum, int sarDen) {
            if (newLayoutListener != null) {
                newLayoutListener.onNewLayout(width, height, visibleWidth, visibleHeight, sarNum, sarDen);
            }
        }
    };

    public IVLCVout.Callback surfaceCallback = new IVLCVout.Callback() {
        // Forwards surface creation and destruction to the listener stored by setScreen.
        @Override
        public void onSurfacesCreated(IVLCVout vlcVout) {
            if (surfaceListener != null) {
                surfaceListener.onSurfaceCreated();
            }
        }

        @Override
        public void onSurfacesDestroyed(IVLCVout vlcVout) {
            if (surfaceListener != null) {
                surfaceListener.onSurfaceDestroyed();
            }
        }
    };

}
