/*
 * Plays one locally stored, DRM-protected lecture video full-screen in landscape and keeps the
 * learner's study progress in the local database. onCreate reads the library key and calls
 * initView, which binds the controls, looks up the video record by the PRIMARY_KEY extra, restores
 * the stored study time and last position, and passes control to preparePlayer. preparePlayer
 * builds the player, checks its DRM status and opens it on a background task; the result of that
 * task sets the seek bar range and the resume position. Player callbacks, taps on the video,
 * buttons, headset unplug events and media buttons all drive the same play-button selection and
 * the auto-hiding controller managed by setControllerView. Progress is written through
 * DBManager.updateStudyInfo from a one-minute timer while resumed, from onPause and from the
 * study-end dialog; each computes stored time plus time played in this session, capped at the
 * duration.
 */
package com.daldatix.android.ucampus.mobile;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.daldatix.android.ucampus.mobile.Custom.CircularProgress;
import com.daldatix.android.ucampus.mobile.DataBase.entity.VideoEntity;
import com.daldatix.android.ucampus.mobile.Utils.CommonUtil;
import com.daldatix.android.ucampus.mobile.manager.DBManager;
import com.daldatix.android.ucampus.mobile.manager.DataManager;
import com.daldatix.android.ucampus.mobile.manager.NetworkManager;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import net.zenritra.sniperplayer.SniperPlayer;
import net.zenritra.sniperplayer.SniperPlayerPlayedTime;
import net.zenritra.sniperplayer.SniperPlayerUtil;
import net.zenritra.sniperplayer.SniperPlayerVideoView;

public class VideoPlayerActivity extends AppCompatActivity {
    private static final String TAG                     = "VideoPlayerActivity";

    /**
     * Interval in milliseconds: 60*1000 = 60000. It is both the initial delay and the period of
     * the progress-saving timer, so the first timed save happens one minute after onResume.
     */
    private final static long   mCheckTime              = 60*1000;

    private SniperPlayerVideoView   mSniperView         = null;
    private Button                  mClosedBtn          = null;
    private RelativeLayout          mPlayerBottomView   = null;
    private SeekBar                 mSeekBar            = null;
    private ImageButton             mRewardBtn          = null;
    private ImageButton             mPlayBtn            = null;
    private ImageButton             mForwardBtn         = null;
    private TextView                mCurrentTimeTV      = null;
    private TextView                mDashTV             = null;
    private TextView                mTotolTimeTV        = null;
    private LinearLayout            mRateView           = null;
    private Button                  mRateBtn            = null;
    private RelativeLayout          mRateParentView     = null;
    private LinearLayout            mRateSelectView     = null;
    private Button                  mRateOne            = null;
    private Button                  mRateTwo            = null;
    private Button                  mRateThree          = null;
    private Button                  mRateFour           = null;
    private Button                  mRateFive           = null;
    private Button                  mRateSix            = null;
    private CircularProgress        mCircleProgress     = null;

    private Context                 mContext            = null;
    private String                  mLibraryKey         = null;
    private String                  mUserID             = null;

    private SniperPlayer            mSniperPlayer       = null;
    /**
     * Becomes true only in onPostExecute after open() returned 0. The dispose() calls in
     * showStudyEndPopup and onDestroy depend on it, so a player that was created but never opened
     * is dropped without being disposed.
     */
    private boolean                 mPlayerExecute      = false;
    /**
     * -1 is also the default for a missing PRIMARY_KEY extra, and initView stops with an error
     * popup in that case.
     */
    private int                     mPrimaryId          = -1;
    private String                  mUrl                = null;
    private VideoEntity             mVideoEntity        = null;
    /**
     * Rewind subtracts this value and clamps at 0; forward adds it and clamps at duration minus 1.
     */
    private double                  mWardDuration       = 10;   // 스킵 간격
    /**
     * getTotalTime sets this flag and getCurrentTime reads it, so the current-time label takes the
     * hour format only after the duration has been formatted once.
     */
    private boolean                 mTotalHour          = false;    // 총재생시간이 시간 단위 이상인지

    // For controller slide animation
    private Handler                 mControllerTimer    = null;
    /**
     * Starts as true, matching controls that are visible at launch. setControllerView(true) runs
     * the show animations only when this flag is false.
     */
    private boolean                 mControllerViewing  = true;
    private Animation               mFadeInAnimation    = null;
    private Animation               mFadeOutAnimation   = null;
    private Animation               mSlideUpAnimation   = null;
    private Animation               mSlideDownAnimaton  = null;

    // For GestureDetector
    private GestureDetector         mGesture            = null;

    /**
     * The SDK level picks which of the two is used: the MediaSession on API 21 and above, or the
     * component registered with AudioManager below that.
     */
    private MediaSession            mMediaSession       = null;
    private ComponentName           mComponentName      = null;

    private TimerTask               mTimerTask          = null;
    private Timer                   mTimer              = null;
    /**
     * True while the finger is on the seek bar, so timeChanged stops moving the thumb under the
     * user.
     */
    private boolean                 mUserSeek           = false;

    /**
     * Set by showErrorPopup from its argument and by the confirm path of the study-end dialog.
     * While true, back presses and the study-end dialog do nothing and onPause skips its save.
     */
    private boolean                 mFinished           = false;

    private BroadcastReceiver       mEarphonePlug       = null;

    /**
     * An unparsable stored value also leaves -1, and onPostExecute then starts from the beginning.
     */
    private double                  mLastPlayTime       = -1;       // 미디어 시간 저장용
    private double                  mLastPlayedMediaTime = 0;       // timer 반복 호출 시, 저장용
    /**
     * Study time already stored for this video before the session. Saves add this session's
     * playedMediaTime to it instead of replacing it.
     */
    private double                  mAccumulateTime     = 0;

    /**
     * Parallel arrays indexed by the numeric tag of the six rate buttons. For example, tag "3"
     * selects 1.6 and the label at index 3.
     */
    private double[] mPlaybackRateValue = new double[]{1.0, 1.2, 1.4, 1.6, 1.8, 2.0};
    private String[] mPlaybackRateString = new String[]{
            "1배속", "1.2배속", "1.4배속", "1.6배속", "1.8배속", "2배속"};

    /**
     * Cancels and drops any existing timer first, so repeated onResume calls never leave two
     * timers saving at once. java.util.Timer runs its task on its own background thread, so
     * setRepeatAccumulateTime touches the player and the database off the UI thread.
     */
    private void createTimerTask() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
            mTimerTask = null;
        }

        mTimerTask = new TimerTask() {

            @Override
            public void run() {
                Log.e(TAG, "timer repeate");
                setRepeatAccumulateTime();
            }
        };

        mTimer = new Timer();
        mTimer.schedule(mTimerTask, mCheckTime, mCheckTime);
    }

    /**
     * Called from onPause, so no timed saves happen while the activity is paused. The next
     * onResume builds a fresh timer.
     */
    private void destroyTimerTask() {
        Log.e(TAG, "destroyTimerTask");
        if(mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
            mTimerTask = null;
        }
    }

    /**
     * Treats the input as milliseconds through integer division. Example: 3725000 → 3725 s → 1 h,
     * 3725 % 3600 = 125 → 2 min 5 s, giving "1:02:05" when mTotalHour is set. Without the flag the
     * hour is dropped and the result is "02:05".
     */
    private String getCurrentTime(double time) {
        int ms = CommonUtil.convertDoubleToInt(time);
        int totalSecond = ms / 1000;
        int hour = totalSecond / 3600;
        int minute = (totalSecond % 3600) / 60;
        int second = (totalSecond % 3600) % 60;

        if(mTotalHour) {
            // Playtime is Hour unit
            return String.format("%d:%02d:%02d", hour, minute, second);

        } else
            // Playtime is Minute unit
            return String.format("%02d:%02d", minute, second);
    }

    /**
     * Besides formatting the duration, it sets mTotalHour so the current-time label uses the same
     * width. Example: 59999 ms → 59 s → "00:59" and the flag is false; 3600000 ms → "1:00:00" and
     * the flag is true.
     */
    private String getTotalTime(double duration) {
        String totalTime = null;
        int ms = CommonUtil.convertDoubleToInt(duration);
        int totalSecond = ms / 1000;
        int hour = totalSecond / 3600;
        int minute = (totalSecond % 3600) / 60;
        int second = (totalSecond % 3600) % 60;

        if(hour > 0) {
            totalTime = String.format("%d:%02d:%02d", hour, minute, second);
            mTotalHour = true;

        } else {
            totalTime = String.format("%02d:%02d", minute, second);
            mTotalHour = false;
        }

        return totalTime;
    }

    /**
     * Binds views and installs animations and listeners before any early return, so the controls
     * exist on error paths as well. It then resolves the video record, restores saved progress,
     * shows the loading spinner and calls preparePlayer. Each failure shows the error popup with
     * finished=true.
     */
    private void initView() {
        mSniperView = (SniperPlayerVideoView) findViewById(R.id.videoview);
        mClosedBtn = (Button) findViewById(R.id.player_closed_btn);
        mPlayerBottomView = (RelativeLayout) findViewById(R.id.player_bottom_view);
        mSeekBar = (SeekBar) findViewById(R.id.player_seek_bar);
        mRewardBtn = (ImageButton) findViewById(R.id.player_reward_btn);
        mPlayBtn = (ImageButton) findViewById(R.id.player_play_btn);
        mForwardBtn = (ImageButton) findViewById(R.id.player_forward_btn);
        mCurrentTimeTV = (TextView) findViewById(R.id.player_play_current_time);
        mDashTV = (TextView) findViewById(R.id.player_play_dash);
        mTotolTimeTV = (TextView) findViewById(R.id.player_play_total_time);

        mRateView = (LinearLayout) findViewById(R.id.player_rate_view);
        mRateBtn = (Button) findViewById(R.id.player_rate_btn);
        mRateParentView = (RelativeLayout) findViewById(R.id.player_rate_layer);
        mRateSelectView = (LinearLayout) findViewById(R.id.player_rate_select_layer);
        mRateOne = (Button) findViewById(R.id.player_rate_one);
        mRateTwo = (Button) findViewById(R.id.player_rate_two);
        mRateThree = (Button) findViewById(R.id.player_rate_three);
        mRateFour = (Button) findViewById(R.id.player_rate_four);
        mRateFive = (Button) findViewById(R.id.player_rate_five);
        mRateSix = (Button) findViewById(R.id.player_rate_six);

        mCircleProgress = (CircularProgress) findViewById(R.id.player_progress);

        mSeekBar.setPadding(-10, 0, -10, 0);
        // Selected means playing across this activity. The button starts unselected until canPlay
        // marks it.
        mPlayBtn.setSelected(false);
        mRateView.setBackgroundResource(R.color.colorTransparent);

        setAnimation();
        performOnClick();

        mPrimaryId = getIntent().getIntExtra("PRIMARY_KEY", -1);
        // Without a record id there is nothing to load. The popup only closes the activity when
        // its button is tapped, and the return stops any further setup.
        if(mPrimaryId == -1) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showErrorPopup(getString(R.string.video_playback_wrong), true);
                }
            });
            return;
        }

        mVideoEntity = DBManager.getInstance().getVideoEntity(mPrimaryId);
        // No return follows this popup; the non-null check below keeps the null entity from being
        // used.
        if(mVideoEntity == null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showErrorPopup(getString(R.string.video_playback_wrong), true);
                }
            });
        }
        if(mVideoEntity != null) {
            mAccumulateTime = mVideoEntity.getAccumulateStudyTime();

            // The last position is stored as text. A null or empty value keeps mLastPlayTime at
            // -1, which means "start from the beginning".
            String lastPlayTime = mVideoEntity.getLastStudyTime();
            if(lastPlayTime != null && lastPlayTime.length() > 0) {
                try {
                    mLastPlayTime = Double.parseDouble(lastPlayTime);
                }catch(NumberFormatException e) {
                    mLastPlayTime = -1;
                }
            }

            String playPath = mVideoEntity.getPlayPath();
            File videoFile = new File(playPath , mVideoEntity.getFileName());
            mUrl = videoFile.getPath();

            if(mUrl != null && mUrl.length() != 0) {
                mCircleProgress.setBackground(true);    // progress background flag를 true로 변경하고..
                mCircleProgress.setVisibility(View.VISIBLE);
                // The spinner stays up until the playing callback hides it, or until onPostExecute
                // hides it when there is no position to seek to.
                mCircleProgress.startProgress();

                mUserID = mVideoEntity.getUserId();
                preparePlayer(mUserID);

            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showErrorPopup(getString(R.string.video_playback_wrong), true);
                    }
                });
            }
        }
    }

    /**
     * Wires every control. Most handlers call setControllerView(true) so the controls reappear
     * and, while playing, hide again 3 seconds later.
     */
    private void performOnClick() {
        mClosedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSniperPlayer.pause();
                mPlayBtn.setSelected(false);

                // The player is paused first. The dialog comes 100 ms later, and showStudyEndPopup
                // does nothing if the activity is already finishing.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showStudyEndPopup();
                    }
                }, 100);
            }
        });

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Grabbing the thumb cancels the pending auto-hide and closes the rate menu, so
                // the controls stay up while dragging.
                if(mControllerTimer != null) {
                    closeRateSelectView();
                    mControllerTimer.removeCallbacksAndMessages(null);
                    mControllerTimer = null;
                }

                mUserSeek = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if(mSniperPlayer != null) {
                    // Integer division happens before the cast, so the fractional part is dropped:
                    // progress 12345 becomes 12.
                    mSniperPlayer.setCurrentTime((double)(seekBar.getProgress() / 1000), true);
                    // Restarts the 3-second auto-hide after the seek is released.
                    setControllerView(true);
                }

                mUserSeek = false;
            }
        });

        // Example: at 4 with a step of 10, 4 − 10 = −6, which is clamped to 0.
        mRewardBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mSniperPlayer != null) {
                    setControllerView(true);

                    double currentTime = mSniperPlayer.currentTime();
                    currentTime -= mWardDuration;
                    if(currentTime < 0)
                        currentTime = 0;

                    mSniperPlayer.setCurrentTime(currentTime, true);
                }
            }
        });

        mPlayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A toggle based on the selection state, not on the player's own state.
                if(mPlayBtn.isSelected()) {
                    mPlayBtn.setSelected(false);

                    if(mSniperPlayer != null)
                        mSniperPlayer.pause();

                } else {
                    mPlayBtn.setSelected(true);

                    if(mSniperPlayer != null) {
                        // Either check sends playback back to 0 before play(), so pressing play
                        // after the end replays from the start.
                        if (mSniperPlayer.currentTime() >= mSniperPlayer.duration())
                            mSniperPlayer.setCurrentTime(0, true);

                        if(mSniperPlayer.ended())
                            mSniperPlayer.setCurrentTime(0, true);

                        mSniperPlayer.play();
                    }
                }
            }
        });

        mForwardBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mSniperPlayer != null) {
                    closeRateSelectView();
                    setControllerView(true);

                    double currentTime = mSniperPlayer.currentTime();
                    currentTime += mWardDuration;

                    // Example: duration 100 and current 95 give 105, which is clamped to 99, one
                    // unit before the end.
                    if (currentTime >= mSniperPlayer.duration())
                        currentTime = mSniperPlayer.duration() - 1;

                    mSniperPlayer.setCurrentTime(currentTime, true);
                }
            }
        });

        // Opening the rate menu cancels auto-hide so the menu cannot disappear while the user
        // chooses. Closing it through this toggle restarts the hide timer.
        mRateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mRateBtn.isSelected()) {
                    mRateBtn.setSelected(false);
                    mRateView.setBackgroundResource(R.color.colorTransparent);
                    mRateParentView.setVisibility(View.GONE);

                    setControllerView(true);

                } else {
                    mRateBtn.setSelected(true);
                    mRateView.setBackgroundResource(R.drawable.layer_bg);
                    mRateParentView.setVisibility(View.VISIBLE);

                    if(mControllerTimer != null) {
                        mControllerTimer.removeCallbacksAndMessages(null);
                        mControllerTimer = null;
                    }
                }
            }
        });

        // Each rate button's tag holds its index into mPlaybackRateValue and mPlaybackRateString.
        // Integer.parseInt throws NumberFormatException for a tag that is not a number.
        mRateOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selectedRate = Integer.parseInt((String)v.getTag());
                setPlaybackRate(selectedRate);
            }
        });

        mRateTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selectedRate = Integer.parseInt((String)v.getTag());
                setPlaybackRate(selectedRate);
            }
        });

        mRateThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selectedRate = Integer.parseInt((String)v.getTag());
                setPlaybackRate(selectedRate);
            }
        });

        mRateFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selectedRate = Integer.parseInt((String)v.getTag());
                setPlaybackRate(selectedRate);
            }
        });

        mRateFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selectedRate = Integer.parseInt((String)v.getTag());
                setPlaybackRate(selectedRate);
            }
        });

        mRateSix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selectedRate = Integer.parseInt((String)v.getTag());
                setPlaybackRate(selectedRate);
            }
        });

        // Tapping the layer around the menu hides it and restarts auto-hide.
        mRateParentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRateView.setBackgroundResource(R.color.colorTransparent);
                mRateParentView.setVisibility(View.GONE);

                setControllerView(true);
            }
        });
    }

    /**
     * Builds the user key from the device id, user id and library key, creates the player with the
     * callback, URL and fit-to-screen setting, checks DRM, and only then schedules open(). Each
     * failure shows an error popup with finished=true and returns before open() is reached.
     */
    private void preparePlayer(String userId) {
        String deviceId = SniperPlayerUtil.readDeviceId(mContext);
        String userKey = deviceId + userId + mLibraryKey;
        if (userKey == null || userKey.length() == 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showErrorPopup(getString(R.string.video_playback_wrong), true);
                }
            });
            return;
        } else {
            try {
                mSniperPlayer = new SniperPlayer(mContext, mSniperView, mLibraryKey, userKey, true);
                mSniperPlayer.setCallback(mPlayerCallback);
                mSniperPlayer.setMovieUrl(mUrl);
                mSniperPlayer.setFitToScreen(true);

            } catch (SniperPlayer.CreateFailedException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showErrorPopup(getString(R.string.video_playback_wrong), true);
                    }
                });
                return;
            }

            // -1: no DRM info, bit 2: expired, bit 4: cheating detected
            int status = mSniperPlayer.checkDRM();
            if (status == -1) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showErrorPopup(getString(R.string.drm_not_found), true);
                    }
                });
                return;
            } else {
                // Bits are tested in order, so status 6 (both bits set) reports only the expiry
                // message because of the early return.
                if ((status & 2) != 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showErrorPopup(getString(R.string.drm_expired), true);
                        }
                    });
                    return;
                }
                if ((status & 4) != 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showErrorPopup(getString(R.string.drm_cheating), true);
                        }
                    });
                    return;
                }
            }

            // Runs open() 100 ms later through openSniperPlayer, so the blocking call happens in
            // doInBackground and not on the UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    new openSniperPlayer().execute();
                }
            }, 100);
        }
    }

    /**
     * Reads the headset broadcast's "state" extra. A value of 0 counts as unplugged, and the
     * handler then marks the play button unselected, pauses if playing and shows the controls.
     * Plugging in never starts playback.
     */
    private void registerEarphonePlug() {
        mEarphonePlug = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean connected = (intent.getIntExtra("state", 0) > 0);

                if (!connected && mSniperPlayer != null) {
                    mPlayBtn.setSelected(false);
                    if (mSniperPlayer.playing())
                        mSniperPlayer.pause();

                    setControllerView(true);
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter(AudioManager.ACTION_HEADSET_PLUG);
        registerReceiver(mEarphonePlug, intentFilter);
    }

    /**
     * Loads the four controller animations. Their listeners keep each view visible while it
     * animates and set it to GONE only at the end of a hide animation, so the hidden controls stop
     * taking touches. The gesture detector is created once and fed from the video view's touch
     * listener.
     */
    private void setAnimation() {
        mFadeInAnimation = AnimationUtils.loadAnimation(mContext, R.anim.anim_fade_in);
        mFadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mClosedBtn.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mClosedBtn.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mFadeOutAnimation = AnimationUtils.loadAnimation(mContext, R.anim.anim_fade_out);
        mFadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mClosedBtn.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mClosedBtn.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mSlideDownAnimaton = AnimationUtils.loadAnimation(mContext, R.anim.anim_slide_down);
        mSlideDownAnimaton.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mPlayerBottomView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mPlayerBottomView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mSlideUpAnimation = AnimationUtils.loadAnimation(mContext, R.anim.anim_slide_up);
        mSlideUpAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mPlayerBottomView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mPlayerBottomView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        if(mGesture == null)
            mGesture = new GestureDetector(mContext, mGestureListener);
        mSniperView.setOnTouchListener(mTouchListener);
    }

    /**
     * Always returns true, so every touch on the video view is consumed here. The detector only
     * sees events once mSniperView exists.
     */
    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if(mSniperView != null)
                mGesture.onTouchEvent(event);

            return true;
        }
    };

    /**
     * Any pending hide is cleared first, so at most one hide runnable is queued. Showing while
     * playing schedules a hide after 3000 ms; showing while paused leaves the controls up. The
     * show animations run only if the controls were hidden, so showing visible controls just
     * restarts the timer.
     */
    private void setControllerView(boolean show) {
        if(mControllerTimer != null) {
            mControllerTimer.removeCallbacksAndMessages(null);
            mControllerTimer = null;
        }

        if(show) {
            if(mSniperPlayer != null && mSniperPlayer.playing()) {
                mControllerTimer = new Handler();
                mControllerTimer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // setControllerView(false) already nulls the timer field when it clears
                        // pending callbacks.
                        setControllerView(false);
                        mControllerTimer = null;
                    }
                }, 3000);

                if(!mControllerViewing) {
                    mClosedBtn.startAnimation(mFadeInAnimation);
                    mPlayerBottomView.startAnimation(mSlideUpAnimation);
                }

            } else {
                if(!mControllerViewing) {
                    mClosedBtn.startAnimation(mFadeInAnimation);
                    mPlayerBottomView.startAnimation(mSlideUpAnimation);
                }
            }

            mControllerViewing = true;

        } else {
            // Hiding always plays the fade-out and slide-down animations and closes the rate menu,
            // even if the controls were already hidden.
            mControllerViewing = false;
            closeRateSelectView();

            mClosedBtn.startAnimation(mFadeOutAnimation);
            mPlayerBottomView.startAnimation(mSlideDownAnimaton);
        }
    }

    /**
     * Always clears the button selection. The background is reset only when the menu layer was
     * visible.
     */
    private void closeRateSelectView() {
        mRateBtn.setSelected(false);

        if(mRateParentView.getVisibility() == View.VISIBLE) {
            mRateParentView.setVisibility(View.GONE);
            mRateView.setBackgroundResource(R.color.colorTransparent);
        }

    }

    /**
     * Only single taps are handled. A tap toggles the controls while playing; while paused a tap
     * does nothing, so the controls keep their current state.
     */
    private GestureDetector.OnGestureListener mGestureListener = new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if(mSniperPlayer.playing()) {
                closeRateSelectView();
                setControllerView(!mControllerViewing);
            }

            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    };

    /**
     * pos comes from a button tag. Example: pos 5 shows the label at index 5 and sets rate 2.0.
     * The menu is closed afterwards, and the rate is applied only if the player exists.
     */
    private void setPlaybackRate(int pos) {
        mRateBtn.setText(mPlaybackRateString[pos]);

        if(mSniperPlayer != null)
            mSniperPlayer.setPlaybackRate(mPlaybackRateValue[pos]);

        mRateBtn.setSelected(false);
        mRateView.setBackgroundResource(R.color.colorTransparent);
        mRateParentView.setVisibility(View.GONE);
    }

    /**
     * Runs on the Timer thread once a minute. Total = stored time + this session's
     * playedMediaTime, capped at the duration and truncated to long. Example: 120.0 + 45.7 = 165.7
     * → 165; with a duration of 150 the cap gives 150. It also stores the current position as text
     * and the current date.
     */
    private void setRepeatAccumulateTime() {
        if(mSniperPlayer != null) {
            SniperPlayerPlayedTime playedTime = mSniperPlayer.playedTime();
            double playTime = mAccumulateTime + playedTime.playedMediaTime;
            if(playTime == mLastPlayedMediaTime)
                return;

            if(playTime > mSniperPlayer.duration())
                playTime = mSniperPlayer.duration();

            long updateTime = Double.valueOf(playTime).longValue();
            String lastTime = String.valueOf(mSniperPlayer.currentTime());
            String updateDate = CommonUtil.CurrentDate();

            DBManager.getInstance().updateStudyInfo(mPrimaryId, lastTime, updateTime, updateDate);

            // Keeps the session's played time from this save for the equality check on the next
            // tick.
            mLastPlayedMediaTime = playedTime.playedMediaTime;
        }
    }

    /**
     * Every UI change in these callbacks is posted through runOnUiThread, so they do not depend on
     * which thread the player calls them from.
     */
    private SniperPlayer.Callback mPlayerCallback = new SniperPlayer.Callback() {
        @Override
        public void loaded() {
            Log.e(TAG, "loaded");
        }

        @Override
        public void canPlay() {
            Log.e(TAG, "canPlay");

            // Marks the button as playing and records today as the first study date when none is
            // stored or no time has accumulated yet, then starts playback without a tap.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mPlayBtn.setSelected(true);

                    String firstStudyTime = mVideoEntity.getFirstStudyDataAndTime();
                    if(firstStudyTime == null || firstStudyTime.length() == 0) {
                        DBManager.getInstance().updateFirstStudyDate(mPrimaryId, CommonUtil.CurrentDate());

                    } else if(mAccumulateTime == 0){
                        DBManager.getInstance().updateFirstStudyDate(mPrimaryId, CommonUtil.CurrentDate());
                    }
                    mSniperPlayer.play();
                }
            });
        }

        @Override
        public void mediaSizeChanged(int width, int height) {
            Log.e(TAG, "mediaSizeChanged width  = "+width);
            Log.e(TAG, "mediaSizeChanged height = "+height);
        }

        @Override
        public void playing() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Screen stays on only while playing; paused clears the flag. onCreate also
                    // sets it at start.
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                    Log.e(TAG, "playing");
                    if(mCircleProgress.getVisibility() == View.VISIBLE) {
                        mCircleProgress.setVisibility(View.GONE);
                        mCircleProgress.stopProgress();
                    }

                    setControllerView(true);
                }
            });
        }

        @Override
        public void paused() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                    // Cancels the pending auto-hide, so whatever controller state is current stays
                    // while paused.
                    if(mControllerTimer != null) {
                        mControllerTimer.removeCallbacksAndMessages(null);
                        mControllerTimer = null;
                    }
                }
            });

        }

        @Override
        public void ended() {
            Log.e(TAG, "ended");

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Not playing after the pause, so setControllerView(true) leaves the controls
                    // up with no hide timer. The spinner is hidden in case playback ended while
                    // loading.
                    mSniperPlayer.pause();
                    mPlayBtn.setSelected(false);
                    setControllerView(true);

                    closeRateSelectView();
                    mCircleProgress.setVisibility(View.GONE);
                    mCircleProgress.stopProgress();
                }
            });
        }

        @Override
        public void durationChanged(double duration) {

            Log.e(TAG, "durationChanged = "+duration);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @Override
        public void timeChanged(double time, double duration) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The thumb is left alone while dragging so it does not jump under the user's
                    // finger. The time label keeps updating either way.
                    if(!mUserSeek)
                        mSeekBar.setProgress(CommonUtil.convertDoubleToInt(time));

                    mCurrentTimeTV.setText(getCurrentTime(time));
                }
            });
        }

        @Override
        public void seekStarted() {
            Log.e(TAG, "seekStarted");
        }

        @Override
        public void seekDone() {
            Log.e(TAG, "seekDone");

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Reads the player's actual position after the seek instead of the requested
                    // one, for both the bar and the label.
                    mSeekBar.setProgress(CommonUtil.convertDoubleToInt(mSniperPlayer.currentTime()));
                    mCurrentTimeTV.setText(getCurrentTime(mSniperPlayer.currentTime()));
                }
            });
        }

        @Override
        public void error(int status) {
            Log.e(TAG, "error = "+status);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // status 10 is ignored and playback continues
                    if(status != 10) {
                        // Passes finished=false, so mFinished stays false. The dialog's button
                        // still calls finish() and closes the activity.
                        mSniperPlayer.pause();
                        mPlayBtn.setSelected(false);

                        showErrorPopup(getString(R.string.video_playing_error), false);
                    }
                }
            });
        }

        @Override
        public void subtitle(String text) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @Override
        public void playbackRateChanged(double rate) {
            Log.e(TAG, "playbackRateChanged = "+rate);
        }
    };

    /**
     * Opens the player off the UI thread. An open() result of 0 counts as success; any other value
     * leads to the player error popup.
     */
    @SuppressLint("StaticFieldLeak")
    private class openSniperPlayer extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            int retVal = mSniperPlayer.open();
            Log.e(TAG, "mSniperPlayer.open() result = "+retVal);

            if(retVal == 0)
                return true;
            else
                return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // On success it sets the total-time label (and mTotalHour), the seek bar range, and
            // the resume point. Example with duration 600: saved 599.5 resumes there; saved 600 or
            // more restarts at 0. When no position is saved, the spinner is hidden here instead of
            // in playing().
            if(result)
            {
                mTotolTimeTV.setText(getTotalTime(mSniperPlayer.duration()));
                mSeekBar.setMax(CommonUtil.convertDoubleToInt(mSniperPlayer.duration()));
                mSeekBar.setProgress(0);

                if(mLastPlayTime != -1) {
                    if(mLastPlayTime < mSniperPlayer.duration()) {
                        mSniperPlayer.setCurrentTime(mLastPlayTime, true);

                    } else {
                        if(mLastPlayTime >= mSniperPlayer.duration()) {
                            mSniperPlayer.setCurrentTime(0, true);

                        } else {   // 마지막 재생시간 Code가 이상한 경우
                            mCircleProgress.setVisibility(View.GONE);
                            mCircleProgress.stopProgress();
                        }
                    }

                } else {   // 재생 위치를 알 수 없는 경우 그냥 재생 시작
                    mCircleProgress.setVisibility(View.GONE);
                    mCircleProgress.stopProgress();
                }

                // From here on the close and destroy paths are allowed to dispose the player.
                mPlayerExecute = true;

            } else {
                showErrorPopup(getString(R.string.video_player_error), true);
            }
        }
    }

    /**
     * Runs on every onResume and is undone in onPause, so each resume registers afresh. On API 21+
     * a MediaSession takes media buttons and transport controls and reports STATE_PLAYING at
     * position 0 and rate 1. Older levels register MediaButtonReceiver through AudioManager.
     */
    private void setupEarpath() {
        if (Build.VERSION.SDK_INT >= 21) {
            MediaSession.Callback callback = new MediaSession.Callback() {

                // Session pause and stop both pause only if playing; play starts only if not
                // playing. All three then show the controls.
                @Override
                public void onPause() {
                    if(mSniperPlayer != null) {
                        if(mSniperPlayer.playing()) {
                            mPlayBtn.setSelected(false);
                            mSniperPlayer.pause();
                        }

                        setControllerView(true);
                    }
                }

                @Override
                public void onPlay() {
                    if(mSniperPlayer != null) {
                        if(!mSniperPlayer.playing()) {
                            mPlayBtn.setSelected(true);
                            mSniperPlayer.play();
                        }

                        setControllerView(true);
                    }
                }

                @Override
                public void onStop() {
                    if(mSniperPlayer != null) {
                        if(mSniperPlayer.playing()) {
                            mPlayBtn.setSelected(false);
                            mSniperPlayer.pause();
                        }

                        setControllerView(true);
                    }
                }
            };

            mMediaSession = new MediaSession(mContext, TAG);
            mMediaSession.setFlags(MediaSession.FLAG_HANDLES_MEDIA_BUTTONS | MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS);
            mMediaSession.setCallback(callback);

            PlaybackState state = new PlaybackState.Builder()
                    .setActions(PlaybackState.ACTION_PLAY | PlaybackState.ACTION_PAUSE | PlaybackState.ACTION_PLAY_PAUSE)
                    .setState(PlaybackState.STATE_PLAYING, 0L, 1.0f)
                    .build();
            mMediaSession.setPlaybackState(state);
            mMediaSession.setActive(true);

        } else {
            AudioManager manager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            mComponentName = new ComponentName(mContext, MediaButtonReceiver.class);
            manager.registerMediaButtonEventReceiver(mComponentName);
        }
    }

    /**
     * The dialog cannot be cancelled, so the only way out is its button, which always finishes the
     * activity. The finished argument is stored only in mFinished, where it blocks back presses,
     * the study-end dialog and the save in onPause.
     */
    private void showErrorPopup(String message, boolean finished) {
        mFinished = finished;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setCancelable(false);

        builder.setPositiveButton("확인",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        finish();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Yes saves progress with the same formula as the timer. If any media played this session, it
     * calls NetworkManager.requestStudyInfo after 100 ms when the connectivity status is non-zero,
     * then disposes the player and finishes; otherwise it disposes and finishes at once. No shows
     * the controls again.
     */
    private void showStudyEndPopup() {
        if(mFinished)
            return;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.video_study_end_message));
        builder.setCancelable(false);

        builder.setPositiveButton(getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();

                        if(mSniperPlayer != null) {
                            SniperPlayerPlayedTime playedTime = mSniperPlayer.playedTime();

                            double playTime = mAccumulateTime + playedTime.playedMediaTime;
                            if(playTime > mSniperPlayer.duration())
                                playTime = mSniperPlayer.duration();

                            long updateTime =  Double.valueOf(playTime).longValue();
                            String lastTime = String.valueOf(mSniperPlayer.currentTime());
                            String updateDate = CommonUtil.CurrentDate();

                            DBManager.getInstance().updateStudyInfo(mPrimaryId, lastTime, updateTime, updateDate);

                            if(playedTime.playedMediaTime > 0) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(CommonUtil.getConnectivityStatus(mContext) != 0)
                                            NetworkManager.getInstance().requestStudyInfo(mContext, mPrimaryId);

                                        if (mPlayerExecute) {
                                            mSniperPlayer.setCallback(null);
                                            mSniperPlayer.dispose();
                                        }

                                        // Clearing the player and setting mFinished before
                                        // finish() makes the onPause that follows skip a second
                                        // save.
                                        mSniperPlayer = null;
                                        mFinished = true;
                                        finish();
                                    }
                                }, 100);

                            } else {
                                if (mPlayerExecute) {
                                    mSniperPlayer.setCallback(null);
                                    mSniperPlayer.dispose();
                                }

                                mSniperPlayer = null;
                                mFinished = true;
                                finish();
                            }

                        } else {
                            // With no player there is nothing to save, so it only closes.
                            finish();
                        }
                    }
                });

        builder.setNegativeButton(getString(R.string.no),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();

                        setControllerView(true);
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Toggles playback on a headset hook key-up in the same way as the play button. abortBroadcast
     * is reached for every media-button intent that carries a key event, whatever the key, and
     * stops the ordered broadcast from reaching lower-priority receivers.
     */
    public class MediaButtonReceiver extends BroadcastReceiver {
        public MediaButtonReceiver() {
            super();
        }

        @Override public void onReceive(Context context, Intent intent) {
            if (null == context) {
                return;
            }


            if (!Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
                return;
            }

            KeyEvent keyEvent = (KeyEvent)intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            if (null == keyEvent) {
                return;
            }

            int action = keyEvent.getAction();
            int keyCode = keyEvent.getKeyCode();
            // Only the key-up of the hook key acts, so a single press toggles once instead of
            // twice.
            if (KeyEvent.ACTION_UP == action && KeyEvent.KEYCODE_HEADSETHOOK == keyCode) {
                if(mPlayBtn.isSelected()) {
                    mPlayBtn.setSelected(false);

                    if(mSniperPlayer != null) {
                        if(mSniperPlayer.playing())
                            mSniperPlayer.pause();

                        setControllerView(true);
                    }

                } else {
                    mPlayBtn.setSelected(true);

                    if(mSniperPlayer != null) {
                        if(!mSniperPlayer.playing())
                            mSniperPlayer.play();

                        setControllerView(true);
                    }
                }
            }

            abortBroadcast();
        }
    }

    /**
     * The null check makes a second call harmless, since unregistering a receiver that is not
     * registered throws.
     */
    private void unregisterEarphonePlug() {
        if(mEarphonePlug != null) {
            unregisterReceiver(mEarphonePlug);
            mEarphonePlug = null;
        }
    }

    /**
     * Ignored after the activity is finishing or while the loading spinner is visible. Otherwise
     * it pauses and asks about ending the study 100 ms later.
     */
    @Override
    public void onBackPressed() {
        if(mFinished)
            return;

        if(mCircleProgress.getVisibility() == View.VISIBLE)
            return;

        mSniperPlayer.pause();
        mPlayBtn.setSelected(false);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showStudyEndPopup();
            }
        }, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * requestWindowFeature has to run before setContentView. mContext and mLibraryKey are set
     * before initView because setAnimation and preparePlayer read them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_video_player);

        mContext = this;

        mLibraryKey = DataManager.getInstance().getSniperLibraryKey();

        initView();
    }

    /**
     * Pauses and disposes the player only if open() succeeded. It also unregisters the pre-21
     * media button receiver if onPause did not already do so.
     */
    @Override
    protected void onDestroy() {

        if(mSniperPlayer != null) {
            if(mSniperPlayer.playing())
                mSniperPlayer.pause();

            if(mPlayerExecute) {
                mSniperPlayer.setCallback(null);
                mSniperPlayer.dispose();
            }

            mSniperPlayer = null;
        }

        if(mComponentName != null) {
            AudioManager manager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            manager.unregisterMediaButtonEventReceiver(mComponentName);
            mComponentName = null;
        }

        Log.v(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Pauses and saves progress, then releases the media session or media button registration,
     * stops the save timer and unregisters the headset receiver. onResume sets all of these up
     * again.
     */
    @Override
    protected void onPause() {

        if(mSniperPlayer != null) {
            if(mSniperPlayer.playing())
                mSniperPlayer.pause();

            // Skipped once finishing, because the study-end path has already saved, and skipped
            // before open() succeeds, because there is no duration or position yet.
            if(!mFinished && mPlayerExecute) {
                SniperPlayerPlayedTime playedTime = mSniperPlayer.playedTime();

                double playTime = mAccumulateTime + playedTime.playedMediaTime;
                if(playTime > mSniperPlayer.duration())
                    playTime = mSniperPlayer.duration();

                long updateTime =  Double.valueOf(playTime).longValue();
                String lastTime = String.valueOf(mSniperPlayer.currentTime());
                String updateDate = CommonUtil.CurrentDate();

                DBManager.getInstance().updateStudyInfo(mPrimaryId, lastTime, updateTime, updateDate);

                mLastPlayedMediaTime = playedTime.playedMediaTime;
            }
        }

        if (Build.VERSION.SDK_INT >= 21) {
            if(mMediaSession != null) {
                mMediaSession.release();
                mMediaSession = null;
            }

        } else {
            if(mComponentName != null) {
                AudioManager manager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                manager.unregisterMediaButtonEventReceiver(mComponentName);
                mComponentName = null;
            }
        }

        destroyTimerTask();
        unregisterEarphonePlug();

        Log.v(TAG, "onPause");
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.v(TAG, "onRestart");
    }

    /**
     * The play button is shown unselected, matching the pause done in onPause. It then
     * re-registers media buttons and the headset receiver, shows the controls and restarts the
     * one-minute save timer. On the first resume the player may not exist yet; setControllerView
     * handles a null player.
     */
    @Override
    protected void onResume() {
        super.onResume();

        mPlayBtn.setSelected(false);
        setupEarpath();
        registerEarphonePlug();
        setControllerView(true);
        createTimerTask();

        Log.e(TAG, "onResume");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.v(TAG, "onStart");
    }

    @Override
    protected void onStop() {
        Log.v(TAG, "onStop");
        super.onStop();
    }

}
