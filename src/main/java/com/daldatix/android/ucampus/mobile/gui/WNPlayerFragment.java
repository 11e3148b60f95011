package com.daldatix.android.ucampus.mobile.gui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.daldatix.android.ucampus.mobile.DataBase.entity.VideoEntity;
import com.daldatix.android.ucampus.mobile.R;
import com.daldatix.android.ucampus.mobile.VideoPlayerWnActivity;
import com.daldatix.android.ucampus.mobile.gui.controller.BookmarkControl;
import com.daldatix.android.ucampus.mobile.gui.controller.CaptionControl;
import com.daldatix.android.ucampus.mobile.gui.controller.ChapterControl;
import com.daldatix.android.ucampus.mobile.gui.controller.LockControl;
import com.daldatix.android.ucampus.mobile.gui.controller.RateControl;
import com.daldatix.android.ucampus.mobile.gui.controller.RepeatControl;
import com.daldatix.android.ucampus.mobile.gui.controller.SearchControl;
import com.daldatix.android.ucampus.mobile.gui.controller.SettingControl;
import com.daldatix.android.ucampus.mobile.gui.controller.SpeedControl;
import com.daldatix.android.ucampus.mobile.gui.listener.OnBookmarkListener;
import com.daldatix.android.ucampus.mobile.gui.listener.OnChageSettingListener;
import com.daldatix.android.ucampus.mobile.gui.view.CustomSeekbar;
import com.daldatix.android.ucampus.mobile.manager.DBManager;
import com.media.wenplayer.container.api.JChapter;
import com.media.wenplayer.container.inter.Bookmark;
import com.media.wenplayer.container.inter.Quality;
import com.media.wenplayer.core.MediaSource;
import com.media.wenplayer.core.WNPlayer;
import com.media.wenplayer.core.listener.OnChangeSettingListener;
import com.media.wenplayer.core.listener.OnContinueListener;
import com.media.wenplayer.core.listener.OnEventListener;
import com.media.wenplayer.core.view.WNPlayerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Control surface of the lecture player. It holds the video view and the seek bar of a
 * {@link WNPlayer}, shows the main controls on a tap of the video and the panels of
 * gui/controller in its panel container, and keeps the bookmark and chapter lists those panels
 * show. It reports back to {@link VideoPlayerWnActivity}: study info when the user leaves or the
 * lecture ends, caption delay, full screen, bookmark and setting changes.
 */
public class WNPlayerFragment extends Fragment {

  /**
   * Told when the full-screen button is pressed; true asks for full screen, false for the normal
   * size.
   */
  public interface WNPlayerViewSizeListener {
    /**
     * isLarge is the state after the toggle, so the first press passes true.
     */
    void onChangeFullSize(boolean isLarge);
  }

  private static final String TAG = "WNPlayerFragment";

  // Codes of showControl. The panels use 100 and 102 to 106; the others are opened from here.
  private static final int CONTROL_NONE = 0;
  /**
   * The value 0 is not a code of showControl. It falls to the default branch and nothing changes;
   * use hideControl to hide.
   */
  private static final int CONTROL_MAIN = 100;
  private static final int CONTROL_SETTING = 101;
  private static final int CONTROL_CAPTION = 102;
  private static final int CONTROL_QUALITY = 103;
  private static final int CONTROL_REPEAT = 104;
  private static final int CONTROL_SKIP = 105;
  private static final int CONTROL_SPEED = 106;
  private static final int CONTROL_BOOKMARK = 107;
  private static final int CONTROL_CHAPTER = 108;
  private static final int CONTROL_LOCK = 109;

  /** Shown controls hide this long after the last touch, while playing. */
  private static final long CONTROL_HIDE_DELAY = 5000;
  /** A forward step of the play time longer than this (ms) is a seek, not time played. */
  private static final long MAX_PLAY_STEP = 3000;

  private WNPlayer wnPlayer;
  private FrameLayout parentView;
  private VideoPlayerWnActivity videoActivity;
  private WNPlayerViewSizeListener sizeListener;
  private OnBookmarkListener onBookmarkListener;
  private OnChageSettingListener onChageSettingListener;

  private WNPlayerView playerView;
  private View mainControl;
  private FrameLayout controlPanel;
  private Button btnPlay;
  private CustomSeekbar seekbar;
  private TextView currentTimeText;
  private TextView totalTimeText;

  private SettingControl settingControl;
  private SpeedControl speedControl;
  private RepeatControl repeatControl;
  private SearchControl searchControl;
  private CaptionControl captionControl;
  private RateControl rateControl;
  private BookmarkControl bookmarkControl;
  private ChapterControl chapterControl;
  private LockControl lockControl;

  private final ArrayList<Bookmark> bookmarks = new ArrayList<>();
  private final ArrayList<JChapter> chapters = new ArrayList<>();

  /**
   * True lets shown controls hide by themselves after CONTROL_HIDE_DELAY.
   */
  private boolean controlRemovable = true;
  private boolean locked = false;
  private boolean fullSize = false;
  /**
   * True while the user drags the seek bar. updateTime then leaves the progress and the current
   * time text to the drag.
   */
  private boolean seeking = false;
  /**
   * CONTROL_NONE while nothing shows; a tap on the video toggles on this value.
   */
  private int shownControl = CONTROL_NONE;
  /**
   * Kept across media loads; loadMedia applies it to each new media.
   */
  private float currentSpeed = 1.0f;

  // Study time: the media time played since the last hand-over to the activity (ms), counted from
  // the player's time updates.
  private MediaSource loadedSource;
  /**
   * Example: time updates at 10000, 10250 and 10500 add 500 ms. A jump from 10500 to 60000 is a
   * step of 49500, above MAX_PLAY_STEP, so it adds nothing.
   */
  private long playedTime = 0;
  /**
   * -1 means no reference point yet; the next time update only sets it.
   */
  private long lastPlayTime = -1;

  /**
   * Main looper, so the hide timer and the posted surface update run on the UI thread.
   */
  private final Handler handler = new Handler(Looper.getMainLooper());

  private final Runnable hideRunnable = new Runnable() {
    @Override public void run() {
      // While paused the controls stay; onPlay starts the timer again.
      if (wnPlayer != null && wnPlayer.isPlaying()) {
        hideControl();
      }
    }
  };

  public WNPlayerFragment() {
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_wnplayer, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    playerView = (WNPlayerView) view.findViewById(R.id.player_view);
    mainControl = view.findViewById(R.id.main_control);
    controlPanel = (FrameLayout) view.findViewById(R.id.control_panel);
    btnPlay = (Button) view.findViewById(R.id.btn_play);
    seekbar = (CustomSeekbar) view.findViewById(R.id.seekbar);
    currentTimeText = (TextView) view.findViewById(R.id.tv_current_time);
    totalTimeText = (TextView) view.findViewById(R.id.tv_total_time);

    View.OnClickListener tapListener = new View.OnClickListener() {
      @Override public void onClick(View v) {
        onVideoTap();
      }
    };
    view.setOnClickListener(tapListener);
    // The video zooms on a pinch, so it takes the touches that land on it; a tap there shows the
    // controls as elsewhere.
    playerView.videoView.setOnClickListener(tapListener);
    int[] buttons = {R.id.btn_play, R.id.btn_rewind, R.id.btn_forward, R.id.btn_bookmark,
      R.id.btn_bookmark_list, R.id.btn_chapter, R.id.btn_caption_minus, R.id.btn_caption_plus,
      R.id.btn_setting, R.id.btn_lock, R.id.btn_full_screen};
    for (int id : buttons) {
      // Every id must exist in fragment_wnplayer; a missing one makes findViewById return null and
      // this call throw.
      view.findViewById(id).setOnClickListener(controlClickListener);
    }
    seekbar.setOnSeekBarChangeListener(seekBarChangeListener);

    if (parentView != null) {
      // setParentView must come before the view is created; a parent set later gets no layout
      // listener.
      parentView.addOnLayoutChangeListener(parentLayoutListener);
    }

    // The video view must be on the player before the activity calls setMedia (300 ms after the
    // transaction), since loading a media clears the view's subtitles.
    attachPlayerView();
    updateSeekbarMarks();
  }

  @Override
  public void onPause() {
    super.onPause();
    // The user leaves the lecture (back, home, screen off).
    saveStudyInfo(false);
  }

  @Override
  public void onDestroyView() {
    // No hide runs against a destroyed view.
    handler.removeCallbacks(hideRunnable);
    if (parentView != null) {
      parentView.removeOnLayoutChangeListener(parentLayoutListener);
    }
    // Frees the panel layouts, which the controllers keep, from this view.
    controlPanel.removeAllViews();
    // A new view starts with the controls hidden, so its first tap shows them.
    shownControl = CONTROL_NONE;
    super.onDestroyView();
  }

  public void setParentView(FrameLayout parentView) {
    this.parentView = parentView;
  }

  public void setWnPlayerViewSizeListener(WNPlayerViewSizeListener listener) {
    this.sizeListener = listener;
  }

  /**
   * Takes the player's event, bookmark, setting and continue listeners; the activity sets only the
   * others (play status, progress check, repeat event, play position).
   */
  public void setWnPlayer(WNPlayer wnPlayer) {
    this.wnPlayer = wnPlayer;
    // A null player is stored, but the listeners stay on the previous player.
    if (wnPlayer == null) return;
    wnPlayer.setOnEventListener(eventListener);
    wnPlayer.setOnBookmarkListener(playerBookmarkListener);
    wnPlayer.setOnChangeSettingListener(playerSettingListener);
    wnPlayer.setOnContinueListener(continueListener);
    // Whichever of this and onViewCreated runs last attaches the view.
    attachPlayerView();
  }

  public WNPlayer getWnPlayer() {
    return wnPlayer;
  }

  /**
   * With false the shown controls stay until the user hides them.
   */
  public void setControlRemovable(boolean removable) {
    this.controlRemovable = removable;
    if (!removable) {
      handler.removeCallbacks(hideRunnable);
    } else if (shownControl != CONTROL_NONE) {
      controlDelayTime();
    }
  }

  public void setOnBookmarkListener(OnBookmarkListener listener) {
    this.onBookmarkListener = listener;
  }

  public void setOnChageSettingListener(OnChageSettingListener listener) {
    this.onChageSettingListener = listener;
  }

  public void setVideoActivity(VideoPlayerWnActivity activity) {
    this.videoActivity = activity;
  }

  /**
   * Called by the host with the bookmark it made for an add request.
   */
  public void addBookmark(Bookmark bookmark) {
    if (bookmark == null) return;
    // No duplicate check: the same bookmark handed twice is listed twice.
    bookmarks.add(bookmark);
    updateSeekbarMarks();
  }

  public void removeBookmark(String markId) {
    if (markId == null) return;
    Iterator<Bookmark> iterator = bookmarks.iterator();
    // Removes every entry with this mark id, not only the first.
    while (iterator.hasNext()) {
      if (markId.equals(iterator.next().getMarkId())) {
        iterator.remove();
      }
    }
    updateSeekbarMarks();
  }

  public void removeBookmarkAll() {
    bookmarks.clear();
    updateSeekbarMarks();
  }

  /**
   * Restarts the auto-hide timer of the shown controls.
   */
  public void controlDelayTime() {
    handler.removeCallbacks(hideRunnable);
    if (controlRemovable) {
      // Removing first keeps at most one hide pending. Repeated calls push the hide to 5 s after
      // the latest one.
      handler.postDelayed(hideRunnable, CONTROL_HIDE_DELAY);
    }
  }

  /**
   * 100 shows the main controls; 101 to 109 show a panel (setting, caption, quality, repeat,
   * skip time, speed, bookmarks, chapters, lock) in place of them. While locked only the lock
   * panel shows.
   */
  public void showControl(int code) {
    // Controllers read the player when built, so nothing is built or shown before both the view
    // and the player exist.
    if (getView() == null || wnPlayer == null) return;
    // The lock wins over any code, CONTROL_MAIN included.
    if (locked) code = CONTROL_LOCK;
    buildControls();

    ViewGroup panel;
    switch (code) {
      case CONTROL_MAIN:
        panel = null;
        break;
      case CONTROL_SETTING:
        panel = settingControl.getControl();
        break;
      case CONTROL_CAPTION:
        panel = captionControl.getControl();
        break;
      case CONTROL_QUALITY:
        panel = rateControl.getControl();
        break;
      case CONTROL_REPEAT:
        panel = repeatControl.getControl();
        break;
      case CONTROL_SKIP:
        panel = searchControl.getControl();
        break;
      case CONTROL_SPEED:
        panel = speedControl.getControl();
        break;
      case CONTROL_BOOKMARK:
        panel = bookmarkControl.getControl();
        break;
      case CONTROL_CHAPTER:
        panel = chapterControl.getControl();
        break;
      case CONTROL_LOCK:
        panel = lockControl.getControl();
        break;
      default:
        Log.w(TAG, "showControl: unknown code " + code);
        return;
    }

    // The controllers keep their panel layouts. Detaching the old one first lets the same panel be
    // added again without it still having a parent.
    controlPanel.removeAllViews();
    if (panel == null) {
      controlPanel.setVisibility(View.GONE);
      mainControl.setVisibility(View.VISIBLE);
      // Shows the current time at once instead of waiting for the next time update.
      updateTime(wnPlayer.getPosition());
    } else {
      mainControl.setVisibility(View.GONE);
      controlPanel.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      controlPanel.setVisibility(View.VISIBLE);
    }
    shownControl = code;
    // The timer also runs for panels, but hideRunnable hides only while playing.
    controlDelayTime();
  }

  public void hideControl() {
    handler.removeCallbacks(hideRunnable);
    // State is cleared even without a view, so a later tap shows the controls.
    shownControl = CONTROL_NONE;
    if (getView() == null) return;
    mainControl.setVisibility(View.GONE);
    controlPanel.removeAllViews();
    controlPanel.setVisibility(View.GONE);
  }

  /**
   * Locks (only the unlock button reacts) or unlocks the controls.
   */
  public void toggleLockControl() {
    locked = !locked;
    // Reads locked after the flip: locking shows the unlock panel, unlocking returns to the main
    // controls.
    showControl(locked ? CONTROL_LOCK : CONTROL_MAIN);
  }

  /**
   * The fragment's own list, not a copy: BookmarkControl sorts it in place.
   */
  public List<Bookmark> getBookmarks() {
    return bookmarks;
  }

  /**
   * Goes through the player, whose bookmark listener asks the host.
   */
  public void clickRemoveBookmarkAll() {
    if (wnPlayer == null) return;
    // The list changes only when the player reports onBookmarkRemovedAll.
    wnPlayer.removeBookmarkAll();
  }

  /**
   * Bookmark times are in seconds.
   */
  public void moveBookmark(Bookmark bookmark) {
    if (wnPlayer == null || bookmark == null) return;
    // Example: a bookmark at 75 seconds seeks to 75000 ms.
    wnPlayer.seek(bookmark.getTime() * 1000);
    showControl(CONTROL_MAIN);
  }

  public List<JChapter> getChapters() {
    return chapters;
  }

  /**
   * Chapter times are whole seconds in a string, as ChapterAdapter reads them.
   */
  public void moveChapter(JChapter chapter) {
    if (wnPlayer == null || chapter == null) return;
    // Example: "90" seeks to 90000 ms; the long multiply avoids int overflow. A non-numeric time
    // throws NumberFormatException.
    wnPlayer.seek(Integer.parseInt(chapter.getTime()) * 1000L);
    showControl(CONTROL_MAIN);
  }

  public float getCurrentSpeed() {
    return currentSpeed;
  }

  public void setCurrentSpeed(float speed) {
    // Stored even without a player; loadMedia applies it on the next load.
    currentSpeed = speed;
    if (wnPlayer != null) {
      wnPlayer.setSpeed(speed);
    }
  }

  /**
   * Saves the user settings (one-touch speed, skip time, repeat count): to the server for server
   * media (type 0), to the host's setting listener for the others.
   */
  public void savePlayerInfo() {
    if (wnPlayer == null) return;
    // Needs a current media source. Every type other than 0 goes to the host listener.
    if (wnPlayer.getCurrentMediaSource().getType() == 0) {
      wnPlayer.updatePlayerInfo();
    } else {
      notifySettingChange();
    }
  }

  public void changeQuality(Quality quality) {
    if (wnPlayer == null || quality == null) return;
    wnPlayer.setQuality(quality);
  }

  private void attachPlayerView() {
    // Called from both setWnPlayer and onViewCreated; only the second of the two finds both ready.
    if (wnPlayer != null && playerView != null && getView() != null) {
      wnPlayer.setWNPlayerView(playerView);
    }
  }

  /**
   * The controllers read the player in their constructors, so they are built on first use.
   */
  private void buildControls() {
    // settingControl marks the whole set, since all nine are built together.
    if (settingControl != null) return;
    settingControl = new SettingControl(this);
    speedControl = new SpeedControl(this);
    repeatControl = new RepeatControl(this);
    searchControl = new SearchControl(this);
    captionControl = new CaptionControl(this);
    rateControl = new RateControl(this);
    bookmarkControl = new BookmarkControl(this);
    chapterControl = new ChapterControl(this);
    lockControl = new LockControl(this);
  }

  private void onVideoTap() {
    if (shownControl != CONTROL_NONE) {
      hideControl();
    } else {
      showControl(locked ? CONTROL_LOCK : CONTROL_MAIN);
    }
  }

  private void togglePlay() {
    if (wnPlayer.isPlaying()) {
      wnPlayer.pause();
    } else {
      wnPlayer.play();
    }
  }

  /**
   * Asks the player to add a bookmark at the current second; with a host listener the host makes
   * the bookmark and hands it back through addBookmark.
   */
  private void addBookmarkAtPosition() {
    long position = wnPlayer.getPosition();
    // A negative position means none is known, and no bookmark is made.
    if (position < 0) return;
    // Example: position 83450 ms gives a bookmark at second 83. The mark id is the wall-clock time
    // in ms.
    Bookmark bookmark = new Bookmark()
      .setTime(position / 1000)
      .setMarkId(String.valueOf(System.currentTimeMillis()));
    wnPlayer.addBookmark(bookmark);
  }

  private void toggleFullSize() {
    // Flips before notifying; the listener's result is not checked.
    fullSize = !fullSize;
    if (sizeListener != null) {
      sizeListener.onChangeFullSize(fullSize);
    }
  }

  /**
   * Takes the bookmarks and chapters of a newly loaded media and starts counting its study time;
   * a repeated first-frame event of the same media changes nothing.
   */
  private void loadMedia() {
    if (wnPlayer == null) return;
    MediaSource source = wnPlayer.getCurrentMediaSource();
    // Compared by identity: the same source object does not reset the lists or the study count.
    if (source == loadedSource) return;
    loadedSource = source;

    // Replaces the previous media's marks with this media's.
    bookmarks.clear();
    if (wnPlayer.getBookmarkList() != null) {
      bookmarks.addAll(wnPlayer.getBookmarkList());
    }
    chapters.clear();
    if (wnPlayer.getChapterList() != null) {
      chapters.addAll(wnPlayer.getChapterList());
    }

    // Study time counts per media from its first frame.
    playedTime = 0;
    lastPlayTime = -1;

    // The first speed set after a load is the player's initial speed.
    wnPlayer.setSpeed(currentSpeed);
    updateSeekbarMarks();
  }

  private void countPlayedTime(long time) {
    // Counts only while playing and from a known reference. The step must be in (0,
    // MAX_PLAY_STEP], so backward jumps add nothing.
    if (lastPlayTime >= 0 && wnPlayer.isPlaying()) {
      long step = time - lastPlayTime;
      if (step > 0 && step <= MAX_PLAY_STEP) {
        playedTime += step;
      }
    }
    // Always moves the reference, so paused updates and jumps start a fresh base.
    lastPlayTime = time;
  }

  /**
   * Hands the activity the position and the accumulated study time, both in ms. The study time is
   * the time stored for the lecture (not yet sent: a send that the server accepts sets it to 0)
   * plus the time played since the last hand-over, capped at the media length. At the end the
   * player reports no length, so the end's hand-over takes the length shown on the seek bar and the
   * position is the length; a later hand-over, with no length, keeps what the end stored.
   */
  private void saveStudyInfo(boolean ended) {
    if (videoActivity == null || wnPlayer == null || loadedSource == null) return;
    long length = wnPlayer.getLength();
    // The seek bar max is the last positive length that updateTime saw.
    if (length <= 0 && ended) length = seekbar.getMax();
    // Without any length nothing is handed over, and playedTime keeps growing.
    if (length <= 0) return;
    long position = ended ? length : Math.max(wnPlayer.getPosition(), 0);
    VideoEntity lecture = DBManager.getInstance().getVideoEntity(videoActivity.getIntent().getIntExtra("PRIMARY_KEY", -1));
    // Stored seconds to ms. Example: 120 s stored, 45300 ms played, length 600000 hands over
    // 165300. playedTime then becomes 300.
    long stored = lecture == null ? 0 : lecture.getAccumulateStudyTime() * 1000;
    videoActivity.requestStudyInfo(position, Math.min(stored + playedTime, length));
    // The activity stores whole seconds; the rest of a second counts at the next hand-over.
    playedTime %= 1000;
  }

  private void notifySettingChange() {
    if (onChageSettingListener == null || wnPlayer == null) return;
    // The order is speed, repeat count, skip time, subtitle name, which is not the player
    // listener's order. A playing subtitle must exist.
    onChageSettingListener.onChangeUserSetting(wnPlayer.getOneTouchSpeed(), wnPlayer.getRepeatCount(),
      wnPlayer.getSkipTime(), wnPlayer.getPlayingSubtitle().getName());
  }

  private void updateSeekbarMarks() {
    if (getView() == null) return;
    // Rebuilt from the lists each time, so removed marks disappear from the bar.
    seekbar.clearBookmark();
    for (Bookmark bookmark : bookmarks) seekbar.addBookmark(bookmark);
    seekbar.clearChapter();
    for (JChapter chapter : chapters) seekbar.addChapter(chapter);
    seekbar.invalidate();
  }

  private void updateTime(long time) {
    if (getView() == null || wnPlayer == null) return;
    long length = wnPlayer.getLength();
    // Set only when the length changes; the int cast assumes a length below Integer.MAX_VALUE ms.
    if (length > 0 && length != seekbar.getMax()) {
      seekbar.setMax((int) length);
      seekbar.setVideoDuration((int) length);
      totalTimeText.setText(formatTime(length));
    }
    if (!seeking) {
      // Negative times show as 0.
      seekbar.setProgress((int) Math.max(time, 0));
      currentTimeText.setText(formatTime(time));
    }
    updatePlayButton(wnPlayer.isPlaying());
  }

  /**
   * The button is selected while playing; the text changes only with that state.
   */
  private void updatePlayButton(boolean playing) {
    // Returns early when the state is unchanged, so the text is set only on a change.
    if (getView() == null || btnPlay.isSelected() == playing) return;
    btnPlay.setSelected(playing);
    btnPlay.setText(playing ? R.string.player_pause : R.string.player_play);
  }

  private static String formatTime(long ms) {
    // Example: 3725000 ms gives "01:02:05"; hours do not wrap at 24. Locale.US keeps ASCII digits.
    long seconds = Math.max(ms, 0) / 1000;
    return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
  }

  private final View.OnClickListener controlClickListener = new View.OnClickListener() {
    @Override public void onClick(View v) {
      if (wnPlayer == null) return;
      // Any button press counts as a touch and restarts the hide timer.
      controlDelayTime();
      int id = v.getId();
      if (id == R.id.btn_play) {
        togglePlay();
      } else if (id == R.id.btn_rewind) {
        wnPlayer.rewind();
      } else if (id == R.id.btn_forward) {
        wnPlayer.fastFoward();
      } else if (id == R.id.btn_bookmark) {
        addBookmarkAtPosition();
      } else if (id == R.id.btn_bookmark_list) {
        showControl(CONTROL_BOOKMARK);
      } else if (id == R.id.btn_chapter) {
        showControl(CONTROL_CHAPTER);
      } else if (id == R.id.btn_setting) {
        showControl(CONTROL_SETTING);
      } else if (id == R.id.btn_lock) {
        toggleLockControl();
      } else if (id == R.id.btn_full_screen) {
        toggleFullSize();
      } else if (id == R.id.btn_caption_minus) {
        if (videoActivity != null) videoActivity.minusDelay();
      } else if (id == R.id.btn_caption_plus) {
        if (videoActivity != null) videoActivity.plusDelay();
      }
    }
  };

  private final SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
    @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      // Only drags set the text here; updateTime sets it during playback.
      if (fromUser) {
        currentTimeText.setText(formatTime(progress));
      }
    }

    @Override public void onStartTrackingTouch(SeekBar seekBar) {
      seeking = true;
      // The controls stay visible for the whole drag.
      handler.removeCallbacks(hideRunnable);
    }

    @Override public void onStopTrackingTouch(SeekBar seekBar) {
      seeking = false;
      if (wnPlayer != null) {
        // Progress is in ms, because updateTime sets the max to the length in ms.
        wnPlayer.seek(seekBar.getProgress());
      }
      controlDelayTime();
    }
  };

  /**
   * The activity resizes the parent for full screen; the video output follows the new size.
   */
  private final View.OnLayoutChangeListener parentLayoutListener = new View.OnLayoutChangeListener() {
    @Override public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                         int oldLeft, int oldTop, int oldRight, int oldBottom) {
      // Moves without a size change are ignored.
      if (right - left == oldRight - oldLeft && bottom - top == oldBottom - oldTop) return;
      // Posted so the surface updates after this layout pass is done.
      v.post(new Runnable() {
        @Override public void run() {
          if (wnPlayer != null && getView() != null) {
            wnPlayer.updateVideoSurface();
          }
        }
      });
    }
  };

  private final OnEventListener eventListener = new OnEventListener() {
    @Override public void onPlay() {
      updatePlayButton(true);
      // Restarts the timer only if controls show; onPause leaves them up.
      if (shownControl != CONTROL_NONE) {
        controlDelayTime();
      }
    }

    @Override public void onPause() {
      updatePlayButton(false);
    }

    @Override public void onStop() {
      updatePlayButton(false);
    }

    @Override public void onFirstFrame() {
      loadMedia();
    }

    @Override public void onBuffer(float percent) {
    }

    @Override public void onTime(long time, long duration) {
      countPlayedTime(time);
      updateTime(time);
    }

    @Override public void onSeek(long oldPosition, long target) {
      // The jump is not time played.
      lastPlayTime = -1;
    }

    @Override public void onError(int errCode, String msg) {
      Log.e(TAG, "onError " + errCode + " : " + msg);
      if (getContext() != null) {
        // Shows the player's message as it is.
        Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
      }
    }

    @Override public void onPlaylistItem(int index, MediaSource mediaSource) {
    }

    /** The lecture played to its end. */
    @Override public void onPlaylistComplete() {
      updatePlayButton(false);
      // True makes saveStudyInfo use the full length as the position.
      saveStudyInfo(true);
    }
  };

  /**
   * Relays the player's bookmark requests to the host (arguments as the player passes them: the
   * host reads the mark id second) and mirrors finished changes in the list and the seek bar.
   */
  private final com.media.wenplayer.util.listener.OnBookmarkListener playerBookmarkListener =
    new com.media.wenplayer.util.listener.OnBookmarkListener() {
      @Override public boolean onAddBoomark(String callerId, String callerType, long mediaPosition) {
        // Without a host the player keeps the bookmark and reports it through onBookmarkAdded.
        if (onBookmarkListener == null) return true;
        // The host makes its own bookmark and hands it back through addBookmark.
        onBookmarkListener.onAddBoomark(callerId, callerType, (int) mediaPosition);
        return false;
      }

      @Override public boolean onRemoveBookmark(String callerId, String callerType, String mediaPosition) {
        if (onBookmarkListener != null) {
          onBookmarkListener.onRemoveBookmark(callerId, callerType, mediaPosition);
        }
        // True lets the player go on; the removal comes back through onBookmarkRemoved.
        return true;
      }

      @Override public boolean onRemoveAllBookmark(String callerId, String callerType) {
        if (onBookmarkListener != null) {
          onBookmarkListener.onRemoveAllBookmark(callerId, callerType);
        }
        return true;
      }

      @Override public void onBookmarkAdded(Bookmark aBookmark) {
        addBookmark(aBookmark);
      }

      @Override public void onBookmarkRemoved(Bookmark aBookmark) {
        // The player must pass a non-null bookmark.
        removeBookmark(aBookmark.getMarkId());
      }

      @Override public void onBookmarkRemovedAll() {
        removeBookmarkAll();
      }
    };

  /**
   * Asks whether to go on from the last position (seconds) of a media that was left before.
   */
  private final OnContinueListener continueListener = new OnContinueListener() {
    @Override public void onContinue(String date, long duration, final long offset, int percent) {
      // No dialog for offset 0 or offset at or past duration. Example: offset 125 shows "00:02:05"
      // and seeks to 125000 ms.
      if (getContext() == null || offset <= 0 || offset >= duration) return;
      new AlertDialog.Builder(getContext())
        .setMessage(getString(R.string.player_continue, formatTime(offset * 1000)))
        .setPositiveButton(R.string.yes, (dialog, which) -> wnPlayer.seek(offset * 1000))
        .setNegativeButton(R.string.no, null)
        .show();
    }
  };

  /**
   * The player reports one-touch speed, skip time and repeat count changes of non-server media
   * here (it needs a listener for them).
   */
  private final OnChangeSettingListener playerSettingListener = new OnChangeSettingListener() {
    @Override public void onChangeUserSetting(float playSpeed, int skipTime, int repeatCount, String language) {
      notifySettingChange();
    }
  };
}
