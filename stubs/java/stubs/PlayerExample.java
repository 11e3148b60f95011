/*
 * Drives the player end to end and prints each result: it waits for setup's onReady before
 * attaching a view, plays F1001 and selects its first caption, then registers the device,
 * downloads F2001 and waits until the player's media path ends in .wdv, reports play status and
 * adds a download of H1101. Each step waits with waitFor for the previous step's result.
 */
package stubs;

import android.app.Activity;

import com.media.wenplayer.core.MediaSource;
import com.media.wenplayer.core.WNPlayer;
import com.media.wenplayer.core.WNPlayerDrm;
import com.media.wenplayer.core.WNPlayerDrmTest;
import com.media.wenplayer.core.WNPlayerManager;
import com.media.wenplayer.core.listener.OnSetupListener;
import com.media.wenplayer.core.view.WNPlayerView;
import com.media.wenplayer.ofdrmlibs.APIs;
import com.media.wenplayer.ofdrmlibs.DRMInfo;
import com.media.wenplayer.util.RyudUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.daldatix.android.ucampus.mobile.VideoListActivityTest.waitFor;

/**
 * Runs README's library example (the player with a server, online DRM and downloads) under
 * Robolectric, against the stand-in e-learning and DRM servers, and prints what comes back.
 * WNPlayerDrmTest.Events stands for each listener. Run it with the command in README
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

        WNPlayerDrmTest.Events events = new WNPlayerDrmTest.Events();
        WNPlayerDrmTest.Events setupListener = events, downloadListener = events, statusListener = events;
        DRMInfo rights = new DRMInfo();
        rights.validDate = "2099-12-31 23:59:59";
        rights.validCount = 3;
        // README's DRM lines, from here
        WNPlayerDrm drm = new WNPlayerDrm(host, "student01", setupListener);
        drm.setOnWdrmDownloadListener(downloadListener);
        drm.setOnWdrmDeviceListener(events);
        drm.setOnWdrmReportListener(events);
        drm.addDevice();
        waitFor(() -> events.stream().anyMatch(e -> e.startsWith("registered")));
        drm.downloadContent("F2001");
        waitFor(() -> events.contains("downloaded F2001"));
        player.setMedia(new MediaSource("F2001", "", "", "", 0));
        waitFor(() -> player.getCurrentFileInfo().getFileId().equals("F2001") && player.getPlayer().getMedia().getUri().getPath().endsWith(".wdv"));
        player.play();
        drm.reportPlayStatus("F2001", 80);
        new WNPlayerManager(host, "student01", setupListener).addDownload("H1101", "H1101", "역사학입문 1강", "",
                host + "/drmservices/common/hist110_01.mp4", rights, statusListener);
        // (end of README's DRM lines)

        waitFor(() -> player.isPlaying() && events.contains("complete H1101") && events.contains("reported F2001"));
        System.out.println("DRM: " + events);
        System.out.println("Playing: " + player.getCurrentFileInfo().getStreamUrl() + ", " + player.getLength() + " ms");
        System.out.println("Play reports received: " + CampusServer.get().drm().reports());
        String file = RuntimeEnvironment.getApplication().getFilesDir() + "/student01/H1101/H1101.mp4";
        System.out.println("Common DRM download: " + APIs.GetDRMInfo(file, "student01", RyudUtils.getDeviceId()));
    }
}
