/*
 * Exercises WNPlayer in server mode against the CampusServer address. Content F1001 is set as a
 * MediaSource, and the tests wait either on the player's state or on events that listeners push
 * into the shared events list. They cover the stream and subject the server returns, progress
 * saving and the continue offer, an unknown-content error, server bookmarks, the seek limit set by
 * the play log, settings saved for the next player, and quality and caption changes. Each player
 * goes through serverPlayer, which waits for onReady, clears events, and attaches a view and the
 * event recorder.
 */
package com.media.wenplayer.core;

import android.app.Activity;

import com.media.wenplayer.container.inter.Bookmark;
import com.media.wenplayer.container.inter.Quality;
import com.media.wenplayer.core.listener.OnPlayPositionListener;
import com.media.wenplayer.core.listener.OnSetupListener;
import com.media.wenplayer.core.view.WNPlayerView;
import com.media.wenplayer.util.listener.OnBookmarkListener;
import com.media.wenplayer.util.listener.OnProgressCheckListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.CampusServer;

import static com.daldatix.android.ucampus.mobile.VideoListActivityTest.idle;
import static com.daldatix.android.ucampus.mobile.VideoListActivityTest.waitFor;
import static com.media.wenplayer.core.WNPlayerTest.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The player library's server mode against the stand-in e-learning server (stubs/ElearningRoutes). */
@RunWith(RobolectricTestRunner.class)
public class WNPlayerServerTest {

    private static final String HOST = CampusServer.get().address();
    /**
     * Shared by the setup, event and test listeners; serverPlayer clears it, so each test sees
     * only its own events.
     */
    private final List<String> events = new ArrayList<>();

    @Test
    public void serverContentPlaysItsFirstStreamAndOffersTheLastPositionLogged() throws Exception {
        WNPlayer player = serverPlayer(new WNPlayer(HOST, "student01", setup()));
        // offset and duration are in seconds, as the expected text continue 20/120 16% shows.
        player.setOnContinueListener((date, duration, offset, progress) -> events.add("continue " + offset + "/" + duration + " " + progress + "%"));
        player.setMedia(new MediaSource("F1001", "", "", "", 0));
        waitFor(() -> player.getLength() == 120000 && player.elearnSet.getEsync().equals("Y"));
        assertEquals(HOST + "/media/econ101_01.mp4", player.getCurrentFileInfo().getStreamUrl());
        assertEquals("경제학원론 1강: 수요와 공급", player.getCurrentMediaSource().getSubject());
        assertTrue(player.isPlaying());

        player.setOnProgressCheckListener(new OnProgressCheckListener() {
            @Override public void OnSavedProgressInfo() {
                events.add("progress saved");
            }

            @Override public void OnPostProgressInfo() {
            }
        });
        play(21);                                    // e-sync every 10 s: logs at 10 and 20 s
        waitFor(() -> events.stream().filter("progress saved"::equals).count() == 2);
        player.setMedia(new MediaSource("F1001", "", "", "", 0));
        // Setting the same content again offers the last logged 20 s of 120: 20/120 is 16.7 %,
        // given as 16.
        waitFor(() -> events.contains("continue 20/120 16%"));
    }

    @Test
    public void unknownContentIsReportedAndNotPlayed() throws Exception {
        WNPlayer player = serverPlayer(new WNPlayer(HOST, "student01", setup()));
        player.setMedia(new MediaSource("F9999", "", "", "", 0));
        waitFor(() -> events.contains("error -2205"));    // and the reply without bookmarks crashes nothing
        // A further 300 ms confirms that playback never starts.
        idle(300);
        assertFalse(player.isPlaying());
    }

    @Test
    public void bookmarksAreAddedListedAndRemovedOnTheServer() throws Exception {
        WNPlayer player = serverPlayer(new WNPlayer(HOST, "student01", setup()));
        player.setOnBookmarkListener(new OnBookmarkListener() {
            // Returning true lets each add and remove go ahead.
            @Override public boolean onAddBoomark(String callerId, String callerType, long mediaPosition) {
                return true;
            }

            @Override public boolean onRemoveBookmark(String callerId, String callerType, String mediaPosition) {
                return true;
            }

            @Override public boolean onRemoveAllBookmark(String callerId, String callerType) {
                return true;
            }

            @Override public void onBookmarkAdded(Bookmark bookmark) {
                events.add("added " + bookmark.getTime() + " " + bookmark.getMarkId());
            }

            @Override public void onBookmarkRemoved(Bookmark bookmark) {
                events.add("removed " + bookmark.getTime());
            }

            @Override public void onBookmarkRemovedAll() {
                events.add("removed all");
            }
        });
        player.setMedia(new MediaSource("F1001", "", "", "", 0));
        waitFor(player::isPlaying);
        // Added at 50 s and then 30 s; the list is kept in time order, so entry 0 is the 30 s
        // mark, the second one added.
        player.addBookmark(new Bookmark(50, "", "공급 곡선"));
        waitFor(() -> events.size() == 1);
        player.addBookmark(new Bookmark(30, "", "수요 곡선"));
        waitFor(() -> events.size() == 2);
        Bookmark first = player.getBookmarkList().get(0);
        assertEquals(30, first.getTime());
        assertEquals("added 30 " + first.getMarkId(), events.get(1));    // with the id the server gave

        // Setting the media again reloads the list from the server, so both marks must come back.
        player.setMedia(new MediaSource("F1001", "", "", "", 0));    // listed again from the server
        waitFor(() -> player.getBookmarkList().size() == 2);
        player.removeBookmark(first.getMarkId());
        waitFor(() -> player.getBookmarkList().size() == 1);
        assertEquals(50, player.getBookmarkList().get(0).getTime());
        player.removeBookmarkAll();
        waitFor(() -> player.getBookmarkList().isEmpty());
        idle(500);
        // After the two added events, the log holds one removal and one remove-all.
        assertEquals("[removed 30, removed all]", events.subList(2, events.size()).toString());
        player.setMedia(new MediaSource("F1001", "", "", "", 0));
        idle(500);
        // A fresh load finds nothing left on the server.
        assertEquals(0, player.getBookmarkList().size());
    }

    @Test
    public void playLogSetsTheSeekLimitAndPlayerSettingsAreSavedForTheNextPlayer() throws Exception {
        // student02 keeps this test's play log and settings apart from student01's; the longer
        // constructor also sets the language ko, which is read back below.
        WNPlayer player = serverPlayer(new WNPlayer(HOST, 0, 0, 0, null, "student02", true, "ko", setup()));
        player.setOnPlayPositionListener(new OnPlayPositionListener() {
            @Override public boolean onSavePosition(String userId, int seconds, int duration, String fileId) {
                events.add("saved " + seconds);
                return true;
            }

            @Override public boolean onEventOnComplete(String userId, int complete, int duration, String fileId) {
                return true;
            }
        });
        // With seek option R, seeks beyond the studied position are refused, as the asserts below
        // show.
        player.setSeekOption("R");
        player.setMedia(new MediaSource("F1001", "", "", "", 0));
        waitFor(() -> player.isPlaying() && player.getStudyProgress() != null && player.elearnSet.getEsync().equals("Y"));
        player.seek(60000);                          // nothing studied yet: refused
        play(11);
        // The 60 s seek did not take, so 11 s of play leaves the position under 12000 ms.
        assertTrue(player.getPosition() < 12000);
        waitFor(() -> events.contains("saved 10"));
        player.setOneTouchSpeed(1.6f);               // each change saves all the settings
        idle(200);
        player.setSkipTime(20);
        idle(200);
        player.setRepeatCount(2);
        idle(200);

        // A new player for the same user must load the saved settings: skip 20, speed 1.6 and
        // repeat 2, with quality HD and language ko.
        WNPlayer next = serverPlayer(new WNPlayer(HOST, "student02", setup()));
        assertEquals(20, next.getSkipTime());
        assertEquals(1.6f, next.getOneTouchSpeed(), 0);
        assertEquals(2, next.getRepeatCount());
        assertEquals("HD ko", next.playerInfo.getQuality() + " " + next.playerInfo.getLanguage());
        next.setSeekOption("R");
        next.setMedia(new MediaSource("F1001", "", "", "", 0));
        waitFor(next::isPlaying);
        waitFor(() -> next.studyProgress != null);
        // The play log returns the 10 s saved above as the studied position.
        assertEquals(10, next.studyProgress.getPos());
        next.seek(30000);                            // past the 10 s studied: refused
        next.seek(8000);
        idle(300);
        // 8 s is within the limit, so after 300 ms the position is between 8000 and 9000 ms.
        assertTrue(next.getPosition() >= 8000 && next.getPosition() < 9000);
    }

    @Test
    public void qualityChangeKeepsThePositionAndServerCaptionsShowAtTheirTimes() throws Exception {
        WNPlayer player = serverPlayer(new WNPlayer(HOST, "student01", setup()));
        player.setMedia(new MediaSource("F1001", "", "", "", 0));
        waitFor(player::isPlaying);
        List<Quality> qualities = player.getQualityList();
        // The server lists HD first and SD second.
        assertEquals("HD SD", qualities.get(0).getName() + " " + qualities.get(1).getName());
        player.seek(20000);
        idle(200);
        // Switching to SD after a seek to 20 s must resume at or after 20000 ms, from the _sd
        // stream.
        player.setQuality(qualities.get(1));
        waitFor(() -> player.getPosition() >= 20000);
        assertEquals("SD", player.getPlayingQuality());
        assertEquals(HOST + "/media/econ101_01_sd.mp4", player.getPlayer().getMedia().getUri().toString());

        // The first server caption track; its lines show at 1.5 s and 6 s, as the waits below
        // expect.
        player.setSubtitle(player.getSubtitleList().get(0));
        player.seek(1500);
        waitFor(() -> " 경제학원론 1강: 수요와 공급 ".equals(caption(player)));
        player.seek(6000);
        waitFor(() -> " 가격은 수요와 공급이 만나는 점에서 정해집니다. ".equals(caption(player)));
    }

    private static String caption(WNPlayer player) {
        return player.wnPlayerView.getSubsView().subsTextView.getText().toString();
    }

    /** The player once it is ready (onReady), with a view on the screen. */
    private WNPlayer serverPlayer(WNPlayer player) throws InterruptedException {
        // Setup reports through the listener given to the constructor, so this waits for ready and
        // then clears events before the test records its own.
        waitFor(() -> events.contains("ready"));
        events.clear();
        WNPlayerView view = new WNPlayerView(RuntimeEnvironment.getApplication());
        // The view is put in a new activity so that it is attached to a window.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(view);
        player.setWNPlayerView(view);
        // Every player event is recorded into events by WNPlayerTest's recorder, in forms such as
        // error -2205.
        player.setOnEventListener(WNPlayerTest.recorder(events));
        return player;
    }

    private OnSetupListener setup() {
        return new OnSetupListener() {
            @Override public void onReady() {
                events.add("ready");
            }

            // Setup failures are recorded with their code.
            @Override public void onError(int code, String msg) {
                events.add("setup error " + code);
            }
        };
    }
}
