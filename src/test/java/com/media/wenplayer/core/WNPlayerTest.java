/*
 * Drives a WNPlayer through a three-lecture playlist whose videos come over HTTP from the
 * CampusServer loopback server, and advances Robolectric's main looper in quarter-second steps to
 * let playback move on. One test covers several things: the first lecture's length, chapters and
 * qualities; an HD to SD switch that resumes near the seek point; an A-B segment repeated once;
 * walking the playlist with next and previous to its end; and a COMPLETE status that names the
 * lecture that ended. The shared items list gathers events from both the recorder listener and the
 * repeat listener, and it is cleared between phases.
 */
package com.media.wenplayer.core;

import android.os.Looper;

import com.media.wenplayer.container.inter.Quality;
import com.media.wenplayer.container.inter.Repeat;
import com.media.wenplayer.core.listener.OnEventListener;
import com.media.wenplayer.core.listener.OnRepeatEventListener;
import com.media.wenplayer.core.listener.OnSetupListener;
import com.media.wenplayer.core.view.WNPlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.CampusServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WNPlayerTest {

    /**
     * JUnit makes a new test instance for each test method, so this list starts empty in each
     * test, and both event listeners append to it.
     */
    private final List<String> items = new ArrayList<>();

    @Test
    public void playlistWalksItsLecturesInOrderWithQualityChangeAndABRepeat() {
        WNPlayer player = new WNPlayer(new OnSetupListener() {
            @Override public void onReady() {
            }

            @Override public void onError(int code, String msg) {
            }
        });
        play(1);
        player.setWNPlayerView(new WNPlayerView(RuntimeEnvironment.getApplication()));
        player.setOnEventListener(recorder(items));

        // E1's HD stream is econ101_01 and its SD stream is stat201_01, so the quality switch
        // changes the length from 120000 to 90000 ms, which is the same length S1 shows later. Its
        // two chapters, at 30 and 60 seconds, give getChapterList a size of 2.
        player.setMedias(lecture("E1", "{\"label\":\"HD\",\"file\":\"%s/media/econ101_01.mp4\"},{\"label\":\"SD\",\"file\":\"%s/media/stat201_01.mp4\"}",
                        "\"chapter\":[{\"time\":\"30\",\"memo\":\"수요\"},{\"time\":\"60\",\"memo\":\"공급\"}],"),
                lecture("S1", "{\"label\":\"HD\",\"file\":\"%s/media/stat201_01.mp4\"}", ""),
                lecture("L1", "{\"label\":\"HD\",\"file\":\"%s/media/lms301_01.mp4\"}", ""));
        play(1);
        assertEquals(0, player.getPlayIndex());
        assertEquals(120000, player.getLength());
        assertEquals(2, player.getChapterList().size());
        List<Quality> qualities = player.getQualityList();
        assertEquals("[HD, SD]", List.of(qualities.get(0).getName(), qualities.get(1).getName()).toString());
        // The seek to 20 s and one second of play come before the switch, so the position check
        // after it shows playback resuming near 20 s rather than at 0.
        player.seek(20000);
        play(1);
        player.setQuality(qualities.get(1));
        play(1);
        assertEquals("SD", player.getPlayingQuality());
        assertEquals(90000, player.getLength());
        // Seeking to 20000 and playing about two simulated seconds across the switch must leave
        // the position in the range [20000, 23000).
        assertTrue(player.getPosition() >= 20000 && player.getPosition() < 23000);

        player.setOnRepeatEventListener(new OnRepeatEventListener() {
            @Override public void onStart(Repeat repeat) {
                items.add("A");
            }

            @Override public void onEnd(Repeat repeat) {
                items.add("B");
            }

            @Override public void onRemove(Repeat repeat) {
                items.add("removed");
            }
        });
        player.setRepeatCount(1);                   // A-B repeat of 30 s to 33 s, once
        player.setRepeatStart(30000);
        player.setRepeatEnd(33000);
        // The seek lands one second before A at 30 s, so 8 seconds cover reaching A, playing to B
        // at 33 s, jumping back once, playing to B again and going past it.
        player.seek(29000);
        play(8);
        // The regex folds any run such as "A, A, A" into one "A", so the check does not depend on
        // how often onStart fires in one pass. Two start/end pairs must remain, followed by the
        // repeat's removal.
        assertEquals("[A, B, A, B, removed]", items.toString().replaceAll("(A, )+A", "A"));
        // Once its one repeat is used up, the segment no longer holds playback, and the position
        // moves past B.
        assertTrue(player.getPosition() > 33000);
        items.clear();

        // Here S1 is index 1 (90000 ms) and L1 is index 2 (60000 ms), and previous() from L1 must
        // return to S1.
        player.next();
        play(1);
        assertEquals(1, player.getPlayIndex());
        assertEquals(90000, player.getLength());
        player.next();
        play(1);
        assertEquals(60000, player.getLength());
        player.previous();
        play(1);
        assertEquals("S1", player.getCurrentMediaSource().getContentId());
        player.next();
        play(62);                                   // the last lecture plays to its end
        // The 0:E1 entry from setMedias was cleared together with the repeat events. After L1's 60
        // s end, the listener gets index -1 with a null source before onPlaylistComplete.
        assertEquals("[1:S1, 2:L1, 1:S1, 2:L1, -1:null, complete]", items.toString());

        // a lecture's end is reported for that lecture, not for the next one
        List<String> completed = new ArrayList<>();
        // Only the status type and the content id are used here, and every status other than
        // COMPLETE is ignored.
        player.setOnPlayStatusListener((type, content, user, time, at, speedBefore, speed) -> {
            if (type.equals("COMPLETE")) completed.add(content);
        });
        player.setMedias(lecture("S1", "{\"label\":\"HD\",\"file\":\"%s/media/stat201_01.mp4\"}", ""),
                lecture("L1", "{\"label\":\"HD\",\"file\":\"%s/media/lms301_01.mp4\"}", ""));
        play(1);
        // At 88000 ms into the 90000 ms S1, three seconds of play cross its end and move into L1,
        // so a COMPLETE naming L1 would show up as a wrong entry.
        player.seek(88000);
        play(3);
        assertEquals("[S1]", completed.toString());
    }

    /** Records the playlist items, the playlist's end and the errors the player reports. */
    static OnEventListener recorder(List<String> items) {
        return new OnEventListener() {
            @Override public void onPlaylistItem(int index, MediaSource mediaSource) {
                // A null source is recorded as "null", which gives the "-1:null" entry seen at the
                // end of the playlist.
                items.add(index + ":" + (mediaSource == null ? null : mediaSource.getContentId()));
            }

            @Override public void onPlaylistComplete() {
                items.add("complete");
            }

            @Override public void onPlay() {
            }

            @Override public void onPause() {
            }

            @Override public void onStop() {
            }

            @Override public void onFirstFrame() {
            }

            @Override public void onBuffer(float percent) {
            }

            @Override public void onTime(long time, long duration) {
            }

            @Override public void onSeek(long oldPosition, long target) {
            }

            @Override public void onError(int errCode, String msg) {
                // Any error is recorded as "error " plus its code, so it breaks the playlist
                // sequence assertion instead of passing silently.
                items.add("error " + errCode);
            }
        };
    }

    /**
     * Builds a MediaSource from a one-item vod JSON whose fileId and fileTitle are both id. The
     * stream URLs get the server address through replace before String.format, so the format
     * string keeps exactly two %s, and both are filled with id.
     */
    private static MediaSource lecture(String id, String streams, String chapters) {
        String server = CampusServer.get().address();
        return new MediaSource(String.format("{\"userId\":\"student01\",\"seekYn\":\"Y\",\"repeatCnt\":\"0\",\"skipTime\":\"10\","
                + "\"speed\":\"1.0\",\"esync\":\"N\",\"esynctime\":\"10\",\"econtinue\":\"N\",\"vod\":[{\"fileId\":\"%s\",\"fileTitle\":\"%s\","
                + chapters + "\"stream\":[" + streams.replace("%s", server) + "]}]}", id, id)).setType(4);
    }

    /**
     * Advances the simulated main looper by the given number of seconds in 250 ms steps, and each
     * step runs the tasks due by then. For example, play(8) takes 32 steps, and play(0) does
     * nothing.
     */
    static void play(int seconds) {
        for (int i = 0; i < seconds * 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
    }
}
