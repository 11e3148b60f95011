/*
 * Checks the download path for lectures sent by portal links. The first link is accepted through a
 * JavaScript reply, and a second link waits while the first downloads. The finished file is
 * registered in the player's MediaDB, marked as a protected file with the link's DRM end time, and
 * logged on CampusServer. On a mobile network a new link stays queued, with no file and no log
 * entry.
 */
package com.daldatix.android.ucampus.mobile.manager;

import android.net.ConnectivityManager;
import android.webkit.WebView;

import com.daldatix.android.ucampus.mobile.MainActivity;
import com.daldatix.android.ucampus.mobile.R;
import com.daldatix.android.ucampus.mobile.VideoListActivityTest;
import com.daldatix.android.ucampus.mobile.DataBase.entity.VideoEntity;
import com.media.wenplayer.addon.db.MediaDB;
import com.media.wenplayer.addon.obj.FileInfo;
import com.media.wenplayer.ofdrmlibs.APIs;
import com.media.wenplayer.util.RyudUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubs.CampusServer;

import static com.daldatix.android.ucampus.mobile.VideoListActivityTest.files;
import static com.daldatix.android.ucampus.mobile.VideoListActivityTest.portalDownload;
import static com.daldatix.android.ucampus.mobile.VideoListActivityTest.row;
import static com.daldatix.android.ucampus.mobile.VideoListActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.StartApp.link;

@RunWith(RobolectricTestRunner.class)
public class WnManagerTest {

    @Before
    public void freshProcess() {
        new VideoListActivityTest().freshProcess();
    }

    @Test
    public void portalDownloadIsLoggedSavedProtectedAndTheNextQueuedLectureFollows() throws Exception {
        MainActivity main = VideoListActivityTest.start(ConnectivityManager.TYPE_WIFI);
        List<Map<String, String>> log = CampusServer.get().downloadLog();
        // The server log may already hold entries, so later counts are taken relative to this
        // size.
        int logged = log.size();
        link(main, portalDownload("HIST110", "한국사의이해", "2026", "1", "3", "3강 조선의 건국", "hist110_01.mp4"));
        assertEquals("fnAppReturn('1');", shadowOf((WebView) main.findViewById(R.id.webView)).getLastEvaluatedJavascript());
        link(main, portalDownload("HIST110", "한국사의이해", "2026", "1", "4", "4강 조선 후기의 변화", "hist110_02.mp4"));
        // While the first lecture downloads, the second stays in state S.
        assertEquals("S", row("HIST110", "4").getWhereState());

        waitFor(() -> "C".equals(row("HIST110", "3").getWhereState()) && "N".equals(row("HIST110", "4").getWhereState()));
        VideoEntity done = row("HIST110", "3");
        // Downloaded files sit under the download path, the user, and a folder named by the row
        // key: for key 5 the file is .../student01/5/5.mp4.
        String video = done.getDownloadPath() + "/student01/" + done.getPrimaryId() + "/" + done.getPrimaryId() + ".mp4";
        FileInfo info = MediaDB.getInstanceDB().getFileInfo(String.valueOf(done.getPrimaryId()));
        assertEquals(video, info.getStreamUrl());
        assertEquals(2909, info.getFileSize());
        assertTrue(APIs.IsEncPrivateFile(video));
        // The validity date is the link's DRM end time, in dashed form.
        assertEquals("2027-02-28 23:59:59", APIs.GetDRMInfo(video, "student01", RyudUtils.getDeviceId()).validDate);
        assertEquals(0, files(row("HIST110", "4")).length);
        assertEquals(main.getString(R.string.downloading_complete), ShadowToast.getTextOfLatestToast());
        waitFor(() -> log.size() == logged + 2);
        // study_return_cd and route are joined with no slash, so 01 and /api/downlog read as
        // 01/api/downlog.
        assertEquals("202312345/HIST110/1/01/api/downlog", log.get(logged).get("userNo") + "/" + log.get(logged).get("subject_number")
                + "/" + log.get(logged).get("lecture_degree") + "/" + log.get(logged).get("study_return_cd") + log.get(logged).get("route"));

        VideoListActivityTest.network(ConnectivityManager.TYPE_MOBILE);
        link(main, portalDownload("ECON101", "경제학원론", "2026", "2", "1", "1강 수요와 공급", "econ101_01.mp4"));
        // After 1 s on a mobile network the row is still in state S, with no file and no new log
        // entry.
        VideoListActivityTest.idle(1000);
        assertEquals("S", row("ECON101", "1").getWhereState());
        assertEquals(0, files(row("ECON101", "1")).length);
        assertEquals(logged + 2, log.size());
    }
}
