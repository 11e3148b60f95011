package stubs;

import android.app.Activity;

import com.media.wenplayer.core.MediaSource;
import com.media.wenplayer.core.WNPlayer;
import com.media.wenplayer.core.listener.OnSetupListener;
import com.media.wenplayer.core.view.WNPlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.daldatix.android.ucampus.mobile.VideoListActivityTest.waitFor;

/**
 * Runs README's library example (the player with a server) under Robolectric, against the
 * stand-in e-learning server, and prints what comes back. Run it with the command in README
 * ("Library example").
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerExample {

    private boolean ready;

    @Test
    public void run() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String host = CampusServer.get().address();

        // README's lines, from here
        WNPlayer player = new WNPlayer(host, "student01", new OnSetupListener() {
            @Override public void onReady() {
                ready = true;
            }

            @Override public void onError(int code, String message) {
                System.out.println("Error: " + code + " " + message);
            }
        });
        // to here, then once ready:
        waitFor(() -> ready);
        WNPlayerView view = new WNPlayerView(activity);
        activity.setContentView(view);
        player.setWNPlayerView(view);
        player.setOnContinueListener((date, duration, offset, progress) -> player.seek(offset * 1000));
        player.setMedia(new MediaSource("F1001", "", "", "", 0));
        // (end of README's lines)

        waitFor(() -> player.isPlaying() && player.getSubtitleList().size() > 0);
        System.out.println("Ready: speed " + player.getOneTouchSpeed() + ", skip " + player.getSkipTime() + " s");
        System.out.println("Playing: " + player.getCurrentMediaSource().getSubject() + ", " + player.getLength() + " ms, "
                + player.getPlayingQuality() + " " + player.getCurrentFileInfo().getStreamUrl());
        System.out.println("Qualities: " + player.getQualityList());
        System.out.println("Captions: " + player.getSubtitleList());
        player.setSubtitle(player.getSubtitleList().get(0));
        waitFor(() -> player.getPosition() >= 2000);
        System.out.println("At " + player.getPosition() + " ms the caption reads: "
                + view.getSubsView().subsTextView.getText());
    }
}
