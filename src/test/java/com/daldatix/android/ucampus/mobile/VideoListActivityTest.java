/*
 * End-to-end tests of the storage box screen working with the download manager, the local
 * database, MediaDB and the stub media server. Lectures are queued from portal links or from the
 * box's own buttons, and the list is read back as text by shown. In that text each lecture carries
 * its state letter, with C once its file is done. Downloads and server calls run on other threads,
 * so every check is polled through waitFor, which sleeps and advances the main looper. holdMedia
 * keeps a started download open so that in-flight states can be seen, and releaseMedia turns it
 * off after each test.
 */
package com.daldatix.android.ucampus.mobile;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.daldatix.android.ucampus.mobile.DataBase.DataBaseCreator;
import com.daldatix.android.ucampus.mobile.DataBase.entity.VideoEntity;
import com.daldatix.android.ucampus.mobile.Videos.VideoListItem;
import com.daldatix.android.ucampus.mobile.manager.DBManager;
import com.daldatix.android.ucampus.mobile.manager.WnManager;
import com.media.wenplayer.addon.db.MediaDB;
import com.media.wenplayer.ofdrmlibs.APIs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.CampusServer;
import stubs.StartApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.StartApp.link;

@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {

    /**
     * What this term's list shows for student01 before any download: ECON101 week 1 as group 0,
     * and STAT201 weeks 1 and 2 as group 1, all in state N.
     */
    private static final String THIS_TERM_NEW = "경제학원론[1강 수요와 공급 N] 통계학개론[1강 자료의 요약 N, 2강 확률분포 N]";

    /**
     * Each test is a new process for the app, but Robolectric's sandbox keeps the app's
     * singletons: drop the database handles, and the context and the screen the download manager
     * took.
     */
    @Before
    public void freshProcess() {
        ReflectionHelpers.setStaticField(DataBaseCreator.class, "sInstance", null);
        ReflectionHelpers.setStaticField(MediaDB.class, "instanceDB", null);
        ReflectionHelpers.setField(WnManager.getInstance(), "mContext", RuntimeEnvironment.getApplication());
        WnManager.getInstance().setOnDownloadReceiverListener(null);
        WnManager.getInstance().setViewMode(WnManager.ViewMode.VIEW_MODE_HIDDEN);
    }

    @After
    public void releaseMedia() {
        CampusServer.get().holdMedia(false);
    }

    @Test
    public void storageBoxListsMergedLecturesAndDownloadsCancelsPlaysAndDeletesThem() throws Exception {
        // Starts on Wi-Fi so that downloads are allowed to run.
        MainActivity main = start(ConnectivityManager.TYPE_WIFI);
        // HIST110 belongs to semester 1, and it later shows only under the last-term list, not in
        // this term's list.
        link(main, portalDownload("HIST110", "한국사의이해", "2026", "1", "3", "3강 조선의 건국", "hist110_01.mp4"));
        waitFor(() -> "C".equals(row("HIST110", "3").getWhereState()));

        VideoListActivity box = openBox(main);
        waitFor(() -> THIS_TERM_NEW.equals(shown(box)));

        CampusServer.get().holdMedia(true);     // a slow link: a started download keeps running
        click(box, 0, 0, R.id.child_download_btn);
        click(box, 1, 0, R.id.child_download_btn);
        // The first download runs (P), the second waits behind it (S), and the untouched lecture
        // stays N.
        waitFor(() -> "경제학원론[1강 수요와 공급 P] 통계학개론[1강 자료의 요약 S, 2강 확률분포 N]".equals(shown(box)));
        // Cancelling the waiting one and then the running one must bring both back to N. The
        // one-second idle after the release lets any late write land before the ECON directory is
        // checked for emptiness.
        click(box, 1, 0, R.id.child_standby_btn);
        click(box, 0, 0, R.id.child_ing_btn);
        CampusServer.get().holdMedia(false);
        waitFor(() -> THIS_TERM_NEW.equals(shown(box)));
        idle(1000);
        assertEquals(0, files(row("ECON101", "1")).length);

        // Without the hold the download finishes. The video must be an encrypted file with a
        // subtitle beside it, and MediaDB's stream URL must point at it.
        click(box, 0, 0, R.id.child_download_btn);
        waitFor(() -> "C".equals(row("ECON101", "1").getWhereState()));
        VideoEntity econ = row("ECON101", "1");
        File video = new File(dir(econ), econ.getPrimaryId() + ".mp4");
        assertTrue(APIs.IsEncPrivateFile(video.getPath()));
        assertTrue(new File(dir(econ), econ.getPrimaryId() + ".srt").isFile());
        assertEquals(video.getPath(), MediaDB.getInstanceDB().getFileInfo(String.valueOf(econ.getPrimaryId())).getStreamUrl());
        waitFor(() -> shown(box).startsWith("경제학원론[1강 수요와 공급 C]"));

        // Tapping the title opens the player with the row's primary id as PRIMARY_KEY.
        click(box, 0, 0, R.id.child_title);
        Intent play = shadowOf(box).getNextStartedActivity();
        assertEquals(VideoPlayerWnActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(econ.getPrimaryId(), play.getIntExtra("PRIMARY_KEY", -1));

        // Trash asks first. Confirming removes the files and the MediaDB entry, and this term's
        // row shows N again.
        click(box, 0, 0, R.id.child_trash_btn);
        yes();
        waitFor(() -> THIS_TERM_NEW.equals(shown(box)));
        assertEquals(0, files(econ).length);
        assertNull(MediaDB.getInstanceDB().getFileInfo(String.valueOf(econ.getPrimaryId())));

        // Of the two lectures, only week 1 ends as C. Week 2 stays N and the server-failure toast
        // shows.
        box.onClickChildItemDownloadAllButton(1);       // the subject menu's items
        yes();
        waitFor(() -> "경제학원론[1강 수요와 공급 N] 통계학개론[1강 자료의 요약 C, 2강 확률분포 N]".equals(shown(box)));
        assertEquals(box.getString(R.string.downloading_server_fail), ShadowToast.getTextOfLatestToast());

        CampusServer.get().holdMedia(true);
        // Week 2 starts first (P), so ECON queued next waits (S). Cancel-all on group 0 and
        // delete-all on group 1 must then leave everything N and STAT week 1's files gone.
        click(box, 1, 1, R.id.child_download_btn);
        click(box, 0, 0, R.id.child_download_btn);
        waitFor(() -> "경제학원론[1강 수요와 공급 S] 통계학개론[1강 자료의 요약 C, 2강 확률분포 P]".equals(shown(box)));
        box.onClickChildItemDownCancelAllButton(0);
        yes();
        box.onClickChildItemDeleteAllButton(1);
        yes();
        CampusServer.get().holdMedia(false);
        waitFor(() -> THIS_TERM_NEW.equals(shown(box)));
        assertEquals(0, files(row("STAT201", "1")).length);

        // In the last-term list, trashing the only lecture empties the list and removes its
        // database row, instead of leaving it at N.
        box.findViewById(R.id.last_term_button).performClick();
        waitFor(() -> "한국사의이해[3강 조선의 건국 C]".equals(shown(box)));
        click(box, 0, 0, R.id.child_trash_btn);
        yes();
        waitFor(() -> box.getString(R.string.no_download_contents).equals(shown(box)));
        assertNull(row("HIST110", "3"));
    }

    @Test
    public void studyTimeIsSentAtStartAndFromTheBoxThenZeroedAndDeletedLecturesRemoved() throws Exception {
        MainActivity main = start(ConnectivityManager.TYPE_WIFI);
        link(main, portalDownload("ECON101", "경제학원론", "2026", "2", "1", "1강 수요와 공급", "econ101_01.mp4"));
        link(main, portalDownload("HIST110", "한국사의이해", "2026", "1", "3", "3강 조선의 건국", "hist110_01.mp4"));
        waitFor(() -> "C".equals(row("ECON101", "1").getWhereState()) && "C".equals(row("HIST110", "3").getWhereState()));
        // Server keys are user/subject/degree/week/order. For HIST110, week 3 makes the key
        // "student01/HIST110/1/3/1".
        String econKey = "student01/ECON101/1/1/1";
        // The totals are read after both downloads finish, so later checks measure only what was
        // sent after this point.
        long econSent = CampusServer.get().studyTimes().getOrDefault(econKey, 0L);
        long histSent = CampusServer.get().studyTimes().getOrDefault("student01/HIST110/1/3/1", 0L);

        VideoListActivity box = openBox(main);
        // ECON101 here is semester 2. This term's list shows only STAT201, and ECON101 shows under
        // the last term next to HIST110.
        waitFor(() -> "통계학개론[1강 자료의 요약 N, 2강 확률분포 N]".equals(shown(box)));
        VideoEntity hist = row("HIST110", "3");
        DBManager.getInstance().updateStudyInfo(row("ECON101", "1").getPrimaryId(), "95", 95, "20261213101500");  // as the player records
        DBManager.getInstance().updateStudyInfo(hist.getPrimaryId(), "40", 40, "20261213103000");
        box.findViewById(R.id.last_term_button).performClick();
        waitFor(() -> "경제학원론[1강 수요와 공급 C] 한국사의이해[3강 조선의 건국 C]".equals(shown(box)));
        // Trashing HIST110 (group 1 of the last term) marks its row D instead of removing it,
        // while its 40 units are still unsent.
        click(box, 1, 0, R.id.child_trash_btn);
        yes();
        waitFor(() -> "D".equals(row("HIST110", "3").getWhereState()));

        // A new launch sends the recorded times, adding 95 and 40 to the totals. It then resets
        // ECON's accumulated time to 0, drops the D row and deletes its video.
        StartApp.launch();
        waitFor(() -> row("HIST110", "3") == null);
        assertEquals(econSent + 95, (long) CampusServer.get().studyTimes().get(econKey));
        assertEquals(histSent + 40, (long) CampusServer.get().studyTimes().get("student01/HIST110/1/3/1"));
        assertEquals(0, row("ECON101", "1").getAccumulateStudyTime());
        assertFalse(new File(dir(hist), hist.getPrimaryId() + ".mp4").exists());

        // Opening the box also sends the times: 95 + 30 makes the total econSent + 125.
        DBManager.getInstance().updateStudyInfo(row("ECON101", "1").getPrimaryId(), "30", 30, "20261213110000");
        openBox(main);
        waitFor(() -> row("ECON101", "1").getAccumulateStudyTime() == 0);
        assertEquals(econSent + 125, (long) CampusServer.get().studyTimes().get(econKey));
        // A direct POST to the stub server's list endpoint for this user must still list ECON101
        // week 1.
        HttpURLConnection list = (HttpURLConnection) new URL(CampusServer.get().address() + "/api/videos").openConnection();
        list.setDoOutput(true);
        list.getOutputStream().write("userNo=202312345&burId=".getBytes("UTF-8"));
        assertTrue(new String(list.getInputStream().readAllBytes(), "UTF-8")
                .contains("\"subject_number\":\"ECON101\",\"sbjt_nm\":\"경제학원론\",\"lecture_degree\":\"1\",\"lecture_week\":\"1\""));
    }

    @Test
    public void turningToMobileDataStopsTheRunningDownloadWhenWifiOnly() throws Exception {
        MainActivity main = start(ConnectivityManager.TYPE_WIFI);
        VideoListActivity box = openBox(main);
        waitFor(() -> THIS_TERM_NEW.equals(shown(box)));
        CampusServer.get().holdMedia(true);
        // Wi-Fi only is on by default, so this download runs while the network is Wi-Fi.
        click(box, 0, 0, R.id.child_download_btn);
        waitFor(() -> shown(box).startsWith("경제학원론[1강 수요와 공급 P]"));

        // Switching to mobile data and broadcasting the change must stop the running download and
        // bring it back to N with the network-failure toast.
        network(ConnectivityManager.TYPE_MOBILE);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> THIS_TERM_NEW.equals(shown(box)));
        assertEquals(box.getString(R.string.downloading_network_fail), ShadowToast.getTextOfLatestToast());
        CampusServer.get().holdMedia(false);
        // Even after the server lets go, no file appears and the row stays N.
        idle(1000);
        assertEquals("N", row("ECON101", "1").getWhereState());
        assertEquals(0, files(row("ECON101", "1")).length);
        assertTrue(WnManager.getInstance().enableDownloading());

        // On mobile data a new download is refused with the Wi-Fi-disabled dialog.
        click(box, 0, 0, R.id.child_download_btn);
        assertEquals(box.getString(R.string.downloading_wifi_disable),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    /** The app started on this network, with student01 logged in through the portal. */
    public static MainActivity start(int networkType) throws Exception {
        // The network is set before launch so the app sees it from the start. The login uses the
        // user number that portalDownload and the list request use.
        network(networkType);
        MainActivity main = StartApp.launch();
        link(main, "prefix:MobileUid?userId=student01&userNo=202312345&userInfo=kim&loginDivCd=01&display_yn=Y");
        return main;
    }

    public static void network(int type) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports a connected active network of the given type, such as TYPE_WIFI or TYPE_MOBILE.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The portal's download link for one of student01's lectures in lectures.json. */
    public static String portalDownload(String subject, String name, String year, String semester, String week, String topic, String file) {
        // Degree and order are always 1 and only the week varies, so row can pick a lecture by
        // subject and week. The name, topic and file URL go through Uri.encode.
        return "prefix:MobileDownload?user_id=student01&userNo=202312345&school_year=" + year + "&semester=" + semester
                + "&department_code=10&grade=2&subject_number=" + subject + "&subject_name=" + Uri.encode(name)
                + "&lecture_degree=1&lecture_week=" + week + "&lecture_order=1&lecture_topic=" + Uri.encode(topic)
                + "&resolution_code=02&link_url=" + Uri.encode(CampusServer.get().address() + "/media/" + file)
                + "&drm_start_time=20260301000000&drm_end_time=20270228235959";
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of idle(50), which is about 10 seconds of real time and 20 seconds of
        // main-thread clock, before the final assertion fails.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Lets the download threads and the server run while the main thread's clock moves on. */
    public static void idle(long millis) throws InterruptedException {
        // Each 50 ms step sleeps 50 ms of real time and moves the main clock 100 ms, so idle(1000)
        // runs 20 steps.
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    public static VideoEntity row(String subject, String week) {
        // Returns student01's first row matching subject and week, or null when there is none, as
        // after a removal.
        for (VideoEntity entity : DBManager.getInstance().getVideoEntity("student01")) {
            if (entity.getSubjectNumber().equals(subject) && entity.getLectureWeek().equals(week)) {
                return entity;
            }
        }
        return null;
    }

    public static File dir(VideoEntity entity) {
        // The files live in downloadPath/userId/primaryId.
        return new File(entity.getDownloadPath() + "/" + entity.getUserId() + "/" + entity.getPrimaryId());
    }

    public static File[] files(VideoEntity entity) {
        File[] files = dir(entity).listFiles();
        // A missing directory counts as empty, so deleted lectures give length 0.
        return files == null ? new File[0] : files;
    }

    public static VideoListActivity openBox(MainActivity main) {
        link(main, "prefix:DwStore?initDivCd=01");
        return Robolectric.buildActivity(VideoListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** The list as shown: each subject with its lectures and their states, or the empty text. */
    public static String shown(VideoListActivity box) {
        // When the list is hidden, the empty-text view is read instead. For example, one subject
        // with one lecture gives "경제학원론[1강 수요와 공급 N]": groups are separated by a space and
        // lectures by ", ".
        ExpandableListView list = box.findViewById(R.id.expandable_list_view);
        if (list.getVisibility() != View.VISIBLE) {
            return ((TextView) box.findViewById(R.id.list_empty)).getText().toString();
        }
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        StringBuilder text = new StringBuilder();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            text.append(g == 0 ? "" : " ").append(((VideoListItem) adapter.getGroup(g)).mSubject).append("[");
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                VideoListItem.ChildItem child = (VideoListItem.ChildItem) adapter.getChild(g, c);
                text.append(c == 0 ? "" : ", ").append(child.mTitle).append(" ").append(child.mVideo.getWhereState());
            }
            text.append("]");
        }
        return text.toString();
    }

    /** Taps a button of a lecture's row, as the list draws it. */
    public static void click(VideoListActivity box, int group, int child, int button) {
        ExpandableListView list = box.findViewById(R.id.expandable_list_view);
        // Passing a null convertView makes the adapter draw a fresh row, so the button reflects
        // the current state. The visibility check fails the test if that button is hidden for this
        // state.
        View view = list.getExpandableListAdapter().getChildView(group, child, false, null, list).findViewById(button);
        assertEquals(View.VISIBLE, view.getVisibility());
        view.performClick();
    }

    private static void yes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();    // the dialog hands the click on through the main thread
    }
}
