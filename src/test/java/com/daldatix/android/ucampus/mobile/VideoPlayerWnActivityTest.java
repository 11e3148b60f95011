/*
 * Drives the downloaded-lecture player screen end to end under Robolectric. Each test downloads a
 * lecture through the storage box helpers of VideoListActivityTest, opens VideoPlayerWnActivity
 * for its database key, and steps the main looper's clock so the WNPlayer inside WNPlayerFragment
 * plays. The tests check DRM play counts and expiry, every on-screen control, the resume prompt
 * with the study time reported to CampusServer, and a pinch zoom. The open controller is kept in
 * current so the helpers can reach the fragment and leave() can destroy it; open must run before
 * setting, caption or fragment can return anything.
 */
package com.daldatix.android.ucampus.mobile;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.daldatix.android.ucampus.mobile.DataBase.entity.VideoEntity;
import com.daldatix.android.ucampus.mobile.gui.WNPlayerFragment;
import com.media.wenplayer.core.WNPlayer;
import com.media.wenplayer.ofdrmlibs.APIs;
import com.media.wenplayer.util.RyudUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

import stubs.CampusServer;
import util.ErrorMessage;

import static com.daldatix.android.ucampus.mobile.VideoListActivityTest.click;
import static com.daldatix.android.ucampus.mobile.VideoListActivityTest.dir;
import static com.daldatix.android.ucampus.mobile.VideoListActivityTest.openBox;
import static com.daldatix.android.ucampus.mobile.VideoListActivityTest.portalDownload;
import static com.daldatix.android.ucampus.mobile.VideoListActivityTest.row;
import static com.daldatix.android.ucampus.mobile.VideoListActivityTest.shown;
import static com.daldatix.android.ucampus.mobile.VideoListActivityTest.start;
import static com.daldatix.android.ucampus.mobile.VideoListActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.StartApp.link;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerWnActivityTest {

    /**
     * The main screen, started on Wi-Fi before each test; it is the context for every player
     * intent.
     */
    private MainActivity main;

    @Before
    public void downloadedLecture() throws Exception {
        // Reuses VideoListActivityTest's per-test preparation before the app is started.
        new VideoListActivityTest().freshProcess();
        main = start(ConnectivityManager.TYPE_WIFI);
    }

    /** The lecture is left at the end of each test, so no player of it plays on. */
    @After
    public void leave() {
        // current is null when a test failed before opening a player, and a test may already have
        // destroyed it, so only a live screen is taken down.
        if (current != null && !current.get().isDestroyed()) {
            current.pause().stop().destroy();
        }
    }

    @Test
    public void playsADownloadedLectureThroughItsDrmAndRefusesAnExpiredOne() throws Exception {
        VideoListActivity box = openBox(main);
        waitFor(() -> shown(box).startsWith("경제학원론"));
        // The download button of group 0, child 0 starts the download; the next wait holds until
        // the list text shows that lecture with C appended.
        click(box, 0, 0, R.id.child_download_btn);
        waitFor(() -> shown(box).startsWith("경제학원론[1강 수요와 공급 C]"));
        click(box, 0, 0, R.id.child_title);
        // Robolectric only records the intent the box started, so the player is built from that
        // intent with the extras the box put in.
        current = Robolectric.buildActivity(VideoPlayerWnActivity.class,
                shadowOf(box).getNextStartedActivity()).setup();
        WNPlayer player = playing();
        // The file lies in the lecture's folder and is named by its primary key: for key 7 it
        // would be 7.mp4.
        String video = new File(dir(row("ECON101", "1")), row("ECON101", "1").getPrimaryId() + ".mp4").getPath();

        assertEquals(120000, player.getLength());
        assertTrue(APIs.IsEncPrivateFile(video));      // protected again once opened
        // curCount is read before and after play: opening alone leaves it at 0, and 11 s of play
        // raises it to 1.
        assertEquals(0, APIs.GetDRMInfo(video, "student01", RyudUtils.getDeviceId()).curCount);
        play(11);
        assertTrue(player.getPosition() >= 10000);
        assertEquals(1, APIs.GetDRMInfo(video, "student01", RyudUtils.getDeviceId()).curCount);
        // Destroyed here because open below replaces current, and leave() would then take down
        // only the second screen.
        current.pause().stop().destroy();

        // The same portal link as the other tests, with its DRM end time swapped for an earlier
        // one; the row still downloads to state C but must not play.
        link(main, portalDownload("HIST110", "한국사의이해", "2026", "1", "3", "3강 조선의 건국", "hist110_01.mp4")
                .replace("drm_end_time=20270228235959", "drm_end_time=20261201000000"));
        waitFor(() -> "C".equals(row("HIST110", "3").getWhereState()));
        open(row("HIST110", "3"));
        assertFalse(fragment().getWnPlayer().isPlaying());
        // The refusal shows as a toast carrying the library's error text for -1006.
        assertTrue(ShadowToast.showedToast(ErrorMessage.getMessage(-1006)));
    }

    @Test
    public void controlsPlayPauseSeekSkipSpeedRepeatCaptionsBookmarksLockAndFullScreen() throws Exception {
        WNPlayer player = open(boxDownload());
        WNPlayerFragment fragment = fragment();
        View screen = fragment.getView();

        screen.performClick();                              // a tap shows the main controls
        assertEquals(View.VISIBLE, screen.findViewById(R.id.main_control).getVisibility());
        // The same button toggles: the first click pauses and its label then reads player_play;
        // the second click resumes.
        screen.findViewById(R.id.btn_play).performClick();
        play(2);
        long paused = player.getPosition();
        assertFalse(player.isPlaying());
        assertEquals(main.getString(R.string.player_play), ((TextView) screen.findViewById(R.id.btn_play)).getText().toString());
        screen.findViewById(R.id.btn_play).performClick();
        play(1);
        assertTrue(player.isPlaying() && player.getPosition() > paused);

        SeekBar seekbar = screen.findViewById(R.id.seekbar);
        // Progress is in milliseconds; setProgress from code does not call onStopTrackingTouch, so
        // the listener is called by hand to end the drag.
        seekbar.setProgress(60000);
        shadowOf(seekbar).getOnSeekBarChangeListener().onStopTrackingTouch(seekbar);
        // play(0) only runs what is already due on the main looper, so the seek lands without the
        // clock moving.
        play(0);
        assertEquals(60000, player.getPosition());

        setting(R.id.search_area, R.id.search_20);         // skip time
        screen.findViewById(R.id.btn_forward).performClick();
        play(0);
        // With a 20 s skip, forward moves 60000 to 80000 and rewind brings it back to 60000.
        assertEquals(80000, player.getPosition());
        screen.findViewById(R.id.btn_rewind).performClick();
        play(0);
        assertEquals(60000, player.getPosition());

        setting(R.id.speed_area, R.id.speed_20);
        play(2);
        assertEquals(2.0f, player.getSpeed(), 0);
        // At 2.0x, 2 s of looper time play 4 s of video: 60000 + 4000 = 64000; at 0.5x the next 2
        // s add only 1000, giving 65000.
        assertEquals(64000, player.getPosition());
        setting(R.id.speed_area, R.id.speed_05);
        play(2);
        assertEquals(65000, player.getPosition());
        // Speed goes back to 1.0x so the later waits play in real time.
        setting(R.id.speed_area, R.id.speed_10);

        setting(R.id.repeat_area, R.id.repeat_02);
        assertEquals(2, player.getRepeatCount());

        player.seek(0);
        // Option 0 only opens the caption panel; the track is then picked from its list, where row
        // 0 is off.
        setting(R.id.caption_area, 0);
        ListView tracks = fragment.getView().findViewById(R.id.trackListView);
        tracks.performItemClick(null, 1, 1);                // the downloaded SRT caption
        play(2);
        // With no delay, the first caption line is up at 2 s and the next one at 6 s.
        assertEquals(" 경제학원론 1강: 수요와 공급 ", caption());
        play(4);
        assertEquals(" 가격은 수요와 공급이 만나는 점에서 정해집니다. ", caption());
        screen.findViewById(R.id.btn_caption_plus).performClick();
        screen.findViewById(R.id.btn_caption_plus).performClick();
        screen.findViewById(R.id.btn_caption_plus).performClick();
        screen.findViewById(R.id.btn_caption_minus).performClick();
        play(0);
        // Three plus and one minus leave two steps, read back as 2000 ms, so each step here is
        // 1000 ms.
        assertEquals(2000, player.getSpuDelay());
        assertEquals("", caption());                          // 6 s shown as 4 s: between the lines
        setting(R.id.caption_area, 0);
        tracks.performItemClick(null, 0, 0);                  // off
        play(3);
        assertEquals("", caption());

        // Bookmarks are taken at 30 s and 50 s; getTime reports seconds, so the first reads 30.
        player.seek(30000);
        play(0);
        screen.findViewById(R.id.btn_bookmark).performClick();
        player.seek(50000);
        play(0);
        screen.findViewById(R.id.btn_bookmark).performClick();
        assertEquals(2, fragment.getBookmarks().size());
        assertEquals(30, fragment.getBookmarks().get(0).getTime());
        screen.findViewById(R.id.btn_bookmark_list).performClick();
        ListView marks = screen.findViewById(R.id.bookmark_list);
        marks.performItemClick(null, 0, 0);                  // move to the first
        play(0);
        assertEquals(30000, player.getPosition());
        screen.findViewById(R.id.btn_bookmark_list).performClick();
        // The row view is made from the adapter so its remove button can be pressed; removing row
        // 1 leaves one mark.
        marks.getAdapter().getView(1, null, marks).findViewById(R.id.bookmark_remove).performClick();
        assertEquals(1, fragment.getBookmarks().size());
        screen.findViewById(R.id.btn_bookmark_list).performClick();
        screen.findViewById(R.id.btn_all_remove).performClick();
        assertEquals(0, fragment.getBookmarks().size());

        // A tap first brings the controls up so the lock button can be reached.
        screen.performClick();
        screen.findViewById(R.id.btn_lock).performClick();
        screen.findViewById(R.id.btn_setting).performClick();   // locked: only the unlock panel
        assertNotNull(screen.findViewById(R.id.btn_unlock));
        screen.findViewById(R.id.btn_unlock).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.main_control).getVisibility());

        // Full screen hides the tab area and widens the player frame to the full width; a second
        // click brings the tabs back.
        screen.findViewById(R.id.btn_full_screen).performClick();
        assertEquals(View.GONE, current.get().findViewById(R.id.fl_tabs).getVisibility());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, current.get().findViewById(R.id.fl_player).getLayoutParams().width);
        screen.findViewById(R.id.btn_full_screen).performClick();
        assertEquals(View.VISIBLE, current.get().findViewById(R.id.fl_tabs).getVisibility());
    }

    @Test
    public void resumesWhereTheStudentLeftWithTheSettingsAndSendsTheStudyTime() throws Exception {
        VideoEntity lecture = boxDownload();
        // The server's total before this test's play; later checks add to it: 40, then 60, 70 and
        // 78.
        long before = sentTime();
        WNPlayer player = open(lecture);
        // A 30 s skip is chosen so that it can be seen coming back with the next opening.
        setting(R.id.search_area, R.id.search_30);
        play(40);
        current.pause().stop().destroy();                     // leaving the lecture
        // Leaving sends the 40 s just played and stores 40 as the point where the student stopped.
        assertEquals(before + 40, sentTime());
        assertEquals("40", row("ECON101", "1").getLastStudyTime());

        player = open(lecture);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        // The prompt offers the stored 40 s, formatted as hours, minutes and seconds.
        assertEquals(main.getString(R.string.player_continue, "00:00:40"),
                ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        play(0);
        assertTrue(player.getPosition() >= 40000);
        assertEquals(30, player.getSkipTime());

        play(20);
        fragment().getView().findViewById(R.id.btn_play).performClick();    // paused, then home
        current.pause();
        // Pausing by button and then leaving the screen sends the 20 s just played: 40 + 20 = 60.
        assertEquals(before + 60, sentTime());
        current.resume();
        fragment().getView().findViewById(R.id.btn_play).performClick();
        play(10);
        current.pause().stop().destroy();
        assertEquals(before + 70, sentTime());                   // only the new 10 s

        // Opening again brings the prompt; its negative button turns the offer down, and the seek
        // then places play 8 s before the 120 s end.
        player = open(lecture);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        player.seek(112000);
        // Up to 80 steps of 250 ms, or 20 s of looper time, stopping as soon as the stored stop
        // point reads 120.
        for (int i = 0; i < 80 && !"120".equals(row("ECON101", "1").getLastStudyTime()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));    // to the end: its last 8 s
        }
        current.pause().stop().destroy();                     // left at once, before the answer
        // Only the 8 s up to the end are added: 70 + 8 = 78.
        assertEquals(before + 78, sentTime());
        assertEquals("120", row("ECON101", "1").getLastStudyTime());

        open(lecture);                                        // no prompt: it was left at the end
        play(3);
        current.pause();                                      // home, back and left at once
        current.resume();
        current.pause().stop().destroy();
        // Waits until AsyncTask's shared pool has no running task, then runs the replies queued on
        // the main looper; the pending time must end at 0.
        waitFor(() -> ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();              // the answers
        assertEquals(0, row("ECON101", "1").getAccumulateStudyTime());
    }

    /** The study time (s) that the campus server holds for ECON101 1강, once the app has its answer. */
    private static long sentTime() throws InterruptedException {
        // The pending time is 0 once the reply has been handled, so the server total is read only
        // after that; an absent key counts as 0.
        waitFor(() -> row("ECON101", "1").getAccumulateStudyTime() == 0);
        return CampusServer.get().studyTimes().getOrDefault("student01/ECON101/1/1/1", 0L);
    }

    @Test
    public void aPinchOnTheVideoEnlargesIt() throws Exception {
        open(boxDownload());
        View video = fragment().getView().findViewById(R.id.wnp_video);
        // Pointer coordinates are window based, so the video's window position is the origin.
        int[] at = new int[2];
        video.getLocationInWindow(at);
        MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] points = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            fingers[i] = new MotionEvent.PointerProperties();
            fingers[i].id = i;
            fingers[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            points[i] = new MotionEvent.PointerCoords();
            points[i].y = at[1] + video.getHeight() / 2f;
        }
        long time = SystemClock.uptimeMillis();
        for (int step = 0; step <= 10; step++) {                 // two fingers moving apart
            // The fingers start 100 px apart around the centre, and each step moves each one 10 px
            // outward, reaching 300 px apart at step 10.
            points[0].x = at[0] + video.getWidth() / 2f - 50 - 10 * step;
            points[1].x = at[0] + video.getWidth() / 2f + 50 + 10 * step;
            if (step == 0) {
                // The gesture begins with one finger down; a pointer count of 1 uses only the
                // first entry of each array.
                current.get().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1, fingers, points, 0, 0, 1, 1, 0, 0, 0, 0));
            }
            // POINTER_DOWN with index 1 shifted into the action adds the second finger; the later
            // steps are moves.
            int action = step == 0 ? MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT : MotionEvent.ACTION_MOVE;
            // The second argument advances time by 20 ms per event, after the first argument has
            // read the previous value.
            current.get().dispatchTouchEvent(MotionEvent.obtain(time, time += 20, action, 2, fingers, points, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        assertTrue(video.getScaleX() > 1);
    }

    /** ECON101 1강, downloaded with its caption from the storage box. */
    private VideoEntity boxDownload() throws Exception {
        VideoListActivity box = openBox(main);
        waitFor(() -> shown(box).startsWith("경제학원론"));
        click(box, 0, 0, R.id.child_download_btn);
        waitFor(() -> "C".equals(row("ECON101", "1").getWhereState()));
        return row("ECON101", "1");
    }

    /** Opens the setting panel, then one of its rows, then that panel's option (0: none). */
    private void setting(int row, int option) {
        View screen = fragment().getView();
        // A tap toggles the controls, so if the first tap hid them, a second tap shows them again.
        screen.performClick();
        if (screen.findViewById(R.id.main_control).getVisibility() != View.VISIBLE) {
            screen.performClick();
        }
        screen.findViewById(R.id.btn_setting).performClick();
        screen.findViewById(row).performClick();
        // 0 leaves the panel open for the caller, since the caption list needs its own click.
        if (option != 0) {
            screen.findViewById(option).performClick();
        }
    }

    private String caption() {
        // 50 ms covers more than two 20 ms redraws; idle then runs whatever became due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));    // the caption redraws every 20 ms
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) fragment().getView().findViewById(R.id.subtext)).getText().toString();
    }

    /**
     * The controller of the open player screen; each open replaces it, and leave() destroys it
     * after the test.
     */
    private ActivityController<VideoPlayerWnActivity> current;

    /** The player screen of a lecture, as the storage box starts it, once it plays. */
    private WNPlayer open(VideoEntity lecture) {
        // The storage box starts the player with the row's primary key under PRIMARY_KEY.
        current = Robolectric.buildActivity(VideoPlayerWnActivity.class,
                new Intent(main, VideoPlayerWnActivity.class).putExtra("PRIMARY_KEY", lecture.getPrimaryId())).setup();
        return playing();
    }

    private WNPlayer playing() {
        // One second of play lets the fragment set up its player before it is read; the result is
        // null when the activity holds no player fragment in fl_player.
        play(1);
        return fragment() == null ? null : fragment().getWnPlayer();
    }

    private WNPlayerFragment fragment() {
        VideoPlayerWnActivity activity = current == null ? null : current.get();
        return activity == null ? null : (WNPlayerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_player);
    }

    /** Lets the player play this many seconds of the main looper's clock. */
    private static void play(int seconds) {
        // Four 250 ms steps per second, so play(11) moves the clock 11000 ms; play(0) only runs
        // pending work.
        for (int i = 0; i < seconds * 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
