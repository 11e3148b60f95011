/*
 * Runs a bound service that shows a custom play/pause notification for the current player and
 * manages audio focus for it. Binding returns GuideBinder, whose getService hands out this
 * instance. The setters keep the player, manager and DRM objects in static fields, so they are
 * shared by every instance and outlive a single bind. onCreate creates the notification channel
 * and registers mReceiver. initNotification then posts the first notification, and each play/pause
 * tap comes back as a broadcast that mReceiver turns into a player toggle and a redraw through
 * changeRemoteView. onDestroy reverses the setup: it cancels the notification, abandons focus,
 * stops the player and unregisters the receiver.
 */
package com.daldatix.android.ucampus.mobile;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.daldatix.android.ucampus.mobile.DataBase.entity.VideoEntity;
import com.daldatix.android.ucampus.mobile.manager.DataManager;
import com.media.wenplayer.core.WNPlayer;
import com.media.wenplayer.core.WNPlayerDrm;
import com.media.wenplayer.core.WNPlayerManager;
import com.media.wenplayer.util.Strings;

/**
 * 미디어 재생 및 알림을 관리하는 서비스
 */
public class GuideService extends Service {

    /**
     * notifyNoti shows the notification under this id, and notiRemove cancels it.
     */
    private static final int NOTIFICATION_ID = 601;
    /**
     * Channel id used both when the channel is created on Android O and later and by both
     * notification builders; on those versions the two must match, or the posted notification is
     * not shown.
     */
    private static final String NOTI_CHANNEL_ID = "guide_playback";
    final String logTag = "GuideService";

    private Context mContext = null;

    private VideoEntity mDownloadItem = null;
    private String mUserId = null;
    private boolean mAllowedContinue = false;

    /**
     * 플레이어 관련 변수
     */
    static WNPlayer player;
    /**
     * Static like player, so a value set through one instance is seen by every other instance and
     * by later binds.
     */
    static WNPlayerManager manager;
    static WNPlayerDrm drm;
    /**
     * Last notification built by changeRemoteView or initNotification; notifyNoti posts whatever
     * this holds, so it must be built before notifyNoti runs.
     */
    private static Notification noti;
    /**
     * Built lazily: changeRemoteView calls initRemoteView when this is still null.
     */
    private static RemoteViews customNoti;

    private NotificationManager notiManager;
    private static Notification contiNoti;
    private static RemoteViews contiRemoteView;

    GuideBinder binder = new GuideBinder();

    /**
     * The action names are built by the player library's Strings helper from the "remote." suffix;
     * of these, only the play/pause action is registered by mReceiver and attached to the
     * notification button.
     */
    public static final String ACTION_REMOTE_GENERIC = Strings.buildPkgString("remote.");

    public static final String ACTION_REMOTE_BACKWARD = ACTION_REMOTE_GENERIC + "Backward";
    public static final String ACTION_REMOTE_PLAY = ACTION_REMOTE_GENERIC + "Play";
    public static final String ACTION_REMOTE_PLAYPAUSE = ACTION_REMOTE_GENERIC + "PlayPause";
    public static final String ACTION_REMOTE_PAUSE = ACTION_REMOTE_GENERIC + "Pause";
    public static final String ACTION_REMOTE_STOP = ACTION_REMOTE_GENERIC + "Stop";
    public static final String ACTION_REMOTE_FORWARD = ACTION_REMOTE_GENERIC + "Forward";
    public static final String ACTION_REMOTE_LAST_PLAYLIST = ACTION_REMOTE_GENERIC + "LastPlaylist";
    public static final String ACTION_REMOTE_LAST_VIDEO_PLAYLIST = ACTION_REMOTE_GENERIC + "LastVideoPlaylist";
    public static final String ACTION_REMOTE_SWITCH_VIDEO = ACTION_REMOTE_GENERIC + "SwitchToVideo";

    /**
     * Set only after the AudioManager reports GRANTED, and read by changeAudioFocus to ignore a
     * second acquire or a second release.
     */
    boolean audioFocusHeld = false;
    /**
     * Every branch reads the static player without a null check, so a player must be set while
     * focus is held.
     */
    AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case android.media.AudioManager.AUDIOFOCUS_GAIN:
                    Log.d(logTag, "focus gain");
                    if (!player.isPlaying())
                        player.play();
                    break;
                // On permanent loss the player is released and the static field cleared, so later
                // readers see no player; focus is then abandoned, which resets audioFocusHeld.
                case AudioManager.AUDIOFOCUS_LOSS:
                    Log.d(logTag, "focus loss");
                    if (player.isPlaying()) {
                        player.play();
                        player.release();
                        player = null;
                    }
                    changeAudioFocus(false);
                    break;
                // A transient loss and a duckable loss are both handled by pausing rather than
                // lowering the volume; playback resumes only on a later AUDIOFOCUS_GAIN.
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    Log.d(logTag, "focus loss transient");
                    if (player.isPlaying())
                        player.pause();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    Log.d(logTag, "focus loss transient can duck");
                    if (player.isPlaying())
                        player.pause();
                    break;
            }
        }
    };

    /**
     * Posting is skipped when there is no media source or when its subject is blank after
     * trimming; for example, a subject of "  " shows nothing. isPlaying only chooses the log line.
     * Each post reuses NOTIFICATION_ID, so it replaces the previous notification.
     */
    private void notifyNoti(boolean isPlaying) {
        if (player.getCurrentMediaSource() == null || (player.getCurrentMediaSource().getSubject().trim().equalsIgnoreCase("")))
            return;

        if (isPlaying) {
            Log.d("CreNoti", "to Play");
        } else {
            Log.d("CreNoti", "to Pause");
        }

        notiManager.notify(NOTIFICATION_ID, noti);
    }

    /**
     * A denied request or abandon leaves audioFocusHeld unchanged, so the next call with the same
     * argument tries again. The bgm_state parameter is set to match the held state.
     */
    public void changeAudioFocus(boolean acquire) {
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (am == null) return;

        // If we already have audio focus and this is a duplicate call, do nothing.
        if (acquire) {
            if (audioFocusHeld) return;
            Log.d(logTag, "focus on");
            int focusRequestType = AudioManager.AUDIOFOCUS_GAIN;
            int res = am.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, focusRequestType);
            if (res == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                am.setParameters("bgm_state=true");
                audioFocusHeld = true;
            }
        } else {
            if (!audioFocusHeld) return;
            Log.d(logTag, "focus off");
            int res = am.abandonAudioFocus(audioFocusListener);
            if (res == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                am.setParameters("bgm_state=false");
                audioFocusHeld = false;
            }
        }
    }

    /**
     * Broadcasts that arrive when no player is set are ignored. The notification is redrawn with
     * the player's new state, so the button icon follows the toggle.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent in) {
            if (player == null) return;

            String action = in.getAction();
            if (action.equalsIgnoreCase(ACTION_REMOTE_PLAYPAUSE)) {
                if (player.isPlaying()) {
                    player.pause();
                    changeRemoteView(false);
                } else {
                    player.play();
                    changeRemoteView(true);
                }
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();

        notiManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is created here, before any notification can be built against
        // NOTI_CHANNEL_ID.
        createNotiChannel();

        IntentFilter f = new IntentFilter();
        f.setPriority(Integer.MAX_VALUE);
        f.addAction(ACTION_REMOTE_PLAYPAUSE);
        // Paired with unregisterReceiver in onDestroy; the receiver lives exactly as long as the
        // service. From Android 13 it is marked not exported (Android 14 demands a flag); the
        // notification's own PendingIntent broadcast still reaches it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mReceiver, f, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReceiver, f);
        }

        mContext = DataManager.getInstance().getApplicationContext();
    }

    /**
     * The channel is named after the app label and has low importance. Creating an existing
     * channel again has no effect, and before Android O no channel is needed.
     */
    private void createNotiChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notiManager != null) {
            NotificationChannel channel = new NotificationChannel(NOTI_CHANNEL_ID,
                    getApplicationInfo().loadLabel(getPackageManager()), NotificationManager.IMPORTANCE_LOW);
            notiManager.createNotificationChannel(channel);
        }
    }

    /**
     * Requires a player with a current media source, because getSubject is called unguarded. Both
     * branches set the title; only the icon differs: pause while playing, play while paused. The
     * notification is then rebuilt whole, with the status icon, and posted.
     */
    public void changeRemoteView(boolean isPlaying) {
        if (customNoti == null) initRemoteView();

        if (isPlaying) {
            String title = player.getCurrentMediaSource().getSubject();
            customNoti.setTextViewText(R.id.noti_txt_title, title);
            customNoti.setImageViewResource(R.id.noti_img_pp, R.drawable.button_pause);
        } else {
            String title = player.getCurrentMediaSource().getSubject();
            customNoti.setTextViewText(R.id.noti_txt_title, title);
            customNoti.setImageViewResource(R.id.noti_img_pp, R.drawable.button_play);
        }

        // Request code 10 and the same single-top MainActivity intent are used in
        // initNotification, so both builders share one content PendingIntent.
        noti = new NotificationCompat.Builder(this, NOTI_CHANNEL_ID)
                .setSmallIcon(R.drawable.app_icon_status)
                .setCustomContentView(customNoti)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(PendingIntent.getActivity(getBaseContext(), 10, new Intent(getBaseContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_IMMUTABLE))
                .build();

        notifyNoti(isPlaying);
    }

    /**
     * Creates a fresh RemoteViews each time. The title, the pause icon and the click intent are
     * set only when a media source exists; otherwise the button gets no click action until the
     * view is built again.
     */
    public void initRemoteView() {

        customNoti = new RemoteViews(getPackageName(), R.layout.noti);
        // Request code 0 with the play/pause action; this is the broadcast that mReceiver handles.
        PendingIntent pPlayPause = PendingIntent.getBroadcast(this, 0, new Intent(ACTION_REMOTE_PLAYPAUSE), PendingIntent.FLAG_IMMUTABLE);

        if (player.getCurrentMediaSource() != null) {
            String title = player.getCurrentMediaSource().getSubject();
            customNoti.setTextViewText(R.id.noti_txt_title, title);
            customNoti.setOnClickPendingIntent(R.id.noti_img_pp, pPlayPause);
            customNoti.setImageViewResource(R.id.noti_img_pp, R.drawable.button_pause);
        }
    }

    /**
     * Starts in the playing state. It uses app_icon as the small icon, while changeRemoteView uses
     * app_icon_status, so the icon changes after the first toggle.
     */
    public void initNotification() {
        initRemoteView();

        noti = new NotificationCompat.Builder(this, NOTI_CHANNEL_ID)
                .setSmallIcon(R.drawable.app_icon)
                .setCustomContentView(customNoti)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(PendingIntent.getActivity(getBaseContext(), 10, new Intent(getBaseContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_IMMUTABLE))
                .build();

        notifyNoti(true);
    }

    /**
     * All six accessors read or write the static fields, not per-instance state.
     */
    public WNPlayer getPlayer() {
        return GuideService.player;
    }

    public WNPlayerManager getManager() {
        return GuideService.manager;
    }

    public WNPlayerDrm getDrm() {
        return GuideService.drm;
    }

    public void setPlayer(WNPlayer player) {
        GuideService.player = player;
    }

    public void setManager(WNPlayerManager manager) {
        GuideService.manager = manager;
    }

    public void setDrm(WNPlayerDrm drm) {
        GuideService.drm = drm;
    }

    public void notiRemove() {
        NotificationManagerCompat.from(this).cancel(NOTIFICATION_ID);
    }

    /**
     * The notification is removed and focus abandoned before the player is cleared, and the
     * receiver registered in onCreate is released last.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        notiRemove();

        changeAudioFocus(false);

        if (player != null) {
            player.stop();
            player = null;
        }
        unregisterReceiver(mReceiver);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Hands out the outer service instance directly, so it can only be used by a client in the
     * same process.
     */
    class GuideBinder extends Binder {
        GuideService getService() {
            return GuideService.this;
        }
    }

}
