/*
 * Drives the player library's DRM client, download manager and player against the shared campus
 * test server, and checks what the library reports through its listeners. Every test shares one
 * Events recorder: the helpers build a client or manager, wait for its "ready" line, and attach
 * the recorder as its listener, after which each step starts an asynchronous call and waitFor
 * polls the recorder for the expected line. Order matters: a device is registered before downloads
 * and plays, and a content is downloaded before it is authorised, reported or played. One test
 * instead starts its own loopback HTTP server to feed WDRMAuthContent a refusal and an unreadable
 * reply.
 */
package com.media.wenplayer.core;

import android.app.Activity;
import android.os.Looper;

import com.media.wenplayer.addon.db.MediaDB;
import com.media.wenplayer.addon.obj.FileInfo;
import com.media.wenplayer.core.listener.OnDownloadDeleteListener;
import com.media.wenplayer.core.listener.OnDownloadListener;
import com.media.wenplayer.core.listener.OnEventListener;
import com.media.wenplayer.core.listener.OnSetupListener;
import com.media.wenplayer.core.listener.OnWDrmAuthListener;
import com.media.wenplayer.core.listener.OnWDrmDeviceListener;
import com.media.wenplayer.core.listener.OnWDrmDownloadListener;
import com.media.wenplayer.core.listener.OnWDrmReportListener;
import com.media.wenplayer.core.view.WNPlayerView;
import com.media.wenplayer.drmac.WDRMAuthContent;
import com.media.wenplayer.drmac.WDRMAuthInfo;
import com.media.wenplayer.drmac.WDRMAuthListener;
import com.media.wenplayer.drmac.WDRMUserInfo;
import com.media.wenplayer.drmac.WDRMUserListener;
import com.media.wenplayer.drmlibs.CryptoUtils;
import com.media.wenplayer.ofdrmlibs.APIs;
import com.media.wenplayer.ofdrmlibs.DRMInfo;
import com.media.wenplayer.util.Downloader;
import com.media.wenplayer.util.RyudUtils;
import com.media.wenplayer.util.listener.OnDownloadStatusListener;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import stubs.CampusServer;

import static com.daldatix.android.ucampus.mobile.VideoListActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The player library's online DRM and downloads against the stand-in DRM server (stubs/DrmRoutes). */
@RunWith(RobolectricTestRunner.class)
public class WNPlayerDrmTest {

    /**
     * Built once per class from the shared server's address, and the base of every client and
     * download URL below.
     */
    private static final String HOST = CampusServer.get().address();
    /**
     * JUnit makes a new test instance for each test, so each test starts with an empty recorder.
     * The helpers also clear it, or drop "ready", before building a client.
     */
    private final Events events = new Events();

    /** Each test is a new process for the app, but Robolectric's sandbox keeps the library's database handle. */
    @Before
    public void freshProcess() {
        // Nulling the static field drops the handle left by an earlier test, so library code run
        // in this test does not reuse it.
        ReflectionHelpers.setStaticField(MediaDB.class, "instanceDB", null);
    }

    /**
     * Registration, listing through the user record, refusal of a repeated removal, and refusal of
     * a device past the user's limit.
     */
    @Test
    public void devicesAreAddedListedThroughTheUserAndRemovedUpToTheMaximum() throws Exception {
        WNPlayerDrm drm = registered("student01");
        drm.api.userCheck(events);
        // Events.resSuccess writes "now" only when the registration time is within 600000 ms of
        // the clock, so this confirms the registration just made by registered().
        waitFor(() -> events.contains("user student01 maxdev 2, this device registered now"));
        drm.removeDevice();
        waitFor(() -> events.contains("unregistered " + drm.api.mDid));
        drm.removeDevice();                              // no longer there: refused, not reported as removed
        waitFor(() -> events.contains("unregister failed -2104 Not found device"));
        // Once the device is gone, the user check fails with the same code, which resFail records
        // as "failed <id> <code>".
        drm.api.userCheck(events);
        waitFor(() -> events.contains("failed student01 -2104"));

        WNPlayerDrm other = drm("student02");            // one device at most, and it has one
        other.addDevice();
        waitFor(() -> events.contains("register failed -2107 Too many devices"));
    }

    /**
     * The DRM path through WNPlayerDrm and the plain path through WNPlayerManager share one
     * database, which is why one download list holds both.
     */
    @Test
    public void drmAndPlainDownloadsReportProgressAndCompletionAndAreListedAndDeleted() throws Exception {
        WNPlayerDrm drm = registered("student01");
        download(drm, "F2001");
        // addIfAbsent records "status F2001" once, however many progress callbacks arrive.
        assertTrue(events.contains("status F2001"));
        FileInfo row = MediaDB.getInstanceDB().getFileInfo("F2001", "student01");
        File file = new File(row.getStreamUrl());
        // DRM downloads go to site/temp/<id>/<id>.wdv under the app's files folder.
        assertEquals(RuntimeEnvironment.getApplication().getFilesDir() + "/site/temp/F2001/F2001.wdv", file.getPath());
        // The file carries the DRM header and is stored encrypted.
        assertTrue(CryptoUtils.isWDRMFile(file) && CryptoUtils.isEncryptedWDRMFile(file));
        // The start date is stored as epoch milliseconds, so the expected value is parsed with the
        // same pattern in the default time zone.
        assertEquals("stat201_01.mp4 3 " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2026-09-01 00:00:00").getTime(),
                row.getFileName() + " " + row.getMaxPlayCnt() + " " + row.getFromDate());
        // A content that is already downloaded is refused, and the client reports the code through
        // onWDrmDownloadFail.
        drm.downloadContent("F2001");
        waitFor(() -> events.contains("download failed F2001 -3100"));
        drm.downloadContent("F2002");                    // its period is over
        waitFor(() -> events.contains("download failed F2002 -2401"));

        WNPlayerManager manager = manager("student01");
        // The plain download's onDownloadComplete records both "complete" and a "path" line, which
        // events.path reads back.
        manager.addDownload("F1001", HOST + "/media/econ101_01.mp4");
        waitFor(() -> events.contains("complete F1001"));
        assertEquals(RuntimeEnvironment.getApplication().getFilesDir() + "/site//F1001", events.path("F1001"));
        // Listed in the order the two downloads were added: the DRM one first, then the plain one.
        assertEquals("[F2001, F1001]", manager.getDownloadList().stream().map(FileInfo::getFileId).collect(Collectors.toList()).toString());
        manager.deleteDownloadFile("F2001");
        waitFor(() -> events.contains("deleted F2001"));
        assertFalse(file.exists());
        assertEquals(1, manager.getDownloadList().size());
        assertTrue(new File(MediaDB.getInstanceDB().getFileInfo("F1001").getStreamUrl()).delete());   // outside the app
        // No waitFor here: the deleted event must already be recorded when deleteDownloadFile
        // returns, even though the file was already gone.
        manager.deleteDownloadFile("F1001");
        assertTrue(events.contains("deleted F1001"));
        assertEquals(0, manager.getDownloadList().size());
        // An id with no row is refused with its message, which Events includes in the line.
        manager.deleteDownloadFile("F9999");
        waitFor(() -> events.contains("delete failed F9999 -2205 Not found content"));

        WNPlayerManager app = new WNPlayerManager(events);   // as the app makes it
        // This constructor takes only the setup listener, so the download listener is attached
        // separately.
        app.setOnDownloadListener(events);
        app.addDownload("F1002", HOST + "/media/econ101_01.mp4");
        waitFor(() -> events.contains("complete F1002"));
    }

    /**
     * Removing the device while the content is still arriving must end the download with the
     * device error and leave no row.
     */
    @Test
    public void rightsRefusedOnceTheContentIsInFailTheDownload() throws Exception {
        WNPlayerDrm drm = registered("student01");
        drm.downloadContent("F2001");
        // Waits only for the first status line, so the download is still in progress when the
        // device is removed.
        waitFor(() -> events.contains("status F2001"));
        drm.removeDevice();                              // while the content comes in
        waitFor(() -> events.contains("download failed F2001 -2104"));
        // The single-argument lookup checks that no row was kept for this content.
        assertNull(MediaDB.getInstanceDB().getFileInfo("F2001"));
    }

    @Test
    public void authorisedContentPlaysInThePlayerThroughItsDrmPath() throws Exception {
        WNPlayerDrm drm = registered("student01");
        download(drm, "F2001");
        drm.setOnWdrmAuthListener(events);
        drm.authContent("F2001");                        // without decrypt: the rights, no play counted
        waitFor(() -> events.stream().anyMatch(e -> e.startsWith("auth F2001 ")));
        // The highest play count seen so far in auth lines, or -1 if none arrived.
        int plays = events.plays("F2001");

        // drm() already recorded "ready", so it is removed first; otherwise the next wait would
        // pass before the player is set up.
        events.remove("ready");
        WNPlayer player = new WNPlayer(HOST, "student01", events);
        waitFor(() -> events.contains("ready"));
        WNPlayerView view = new WNPlayerView(RuntimeEnvironment.getApplication());
        // The view is placed in a started activity's window before it is handed to the player.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(view);
        player.setWNPlayerView(view);
        OnEventListener recorder = WNPlayerTest.recorder(events);
        // The proxy records which thread delivers onFirstFrame, either "main" for the main looper
        // or the thread's name, then forwards every call unchanged to the usual recorder.
        player.setOnEventListener((OnEventListener) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{OnEventListener.class},
                (proxy, method, arguments) -> {
                    if (method.getName().equals("onFirstFrame")) {
                        events.add("first frame on " + (Looper.myLooper() == Looper.getMainLooper() ? "main" : Thread.currentThread().getName()));
                    }
                    return method.invoke(recorder, arguments);
                }));
        // Only the content id is given; the player finds the downloaded file and its rights from
        // it.
        player.setMedia(new MediaSource("F2001", "", "", "", 0));
        waitFor(() -> events.contains("first frame on main"));    // decrypted with the key the server gave
        player.play();
        // The expected length of this test content, once the player reports it is playing.
        waitFor(() -> player.isPlaying() && player.getLength() == 90000);
        File file = new File(player.getCurrentFileInfo().getStreamUrl());
        waitFor(() -> CryptoUtils.isEncryptedWDRMFile(file));  // locked again once opened
        // The recent playlist stores the stream type the player used for the DRM content.
        assertEquals("F2001 -3581", player.getCurrentFileInfo().getFileId() + " "
                + new WNPlayerManager(events).getRecentPlaylist().get(0).getStreamType());
        // authContent counts no play, so a count one above the earlier value can only come from
        // the play in the player.
        drm.authContent("F2001");
        waitFor(() -> events.plays("F2001") == plays + 1);

        // Plays until the count reaches 3, the maximum stored for F2001. For example, with plays
        // at 0, the player made play 1, so the loop runs for plays 2 and 3.
        for (int play = plays + 2; play <= 3; play++) {
            player.setMedia(new MediaSource("F2001", "", "", "", 0));
            waitFor(() -> !player.isPlaying());          // the unlocked file is set, not yet played
            player.play();
            waitFor(() -> CryptoUtils.isEncryptedWDRMFile(file));
        }
        // The fourth open is refused by the server with -2402, which reaches the player's error
        // listener.
        player.setMedia(new MediaSource("F2001", "", "", "", 0));
        waitFor(() -> events.contains("error -2402"));   // out of plays: no key, the file stays locked
        assertTrue(CryptoUtils.isEncryptedWDRMFile(file));
    }

    /**
     * A protected download is paused, cancelled and resumed, then added again to finish it; the
     * result must decrypt only for this user and device.
     */
    @Test
    public void addDownloadResumesThenRestoresTheCommonFormAndProtectsItForThisUserAndDevice() throws Exception {
        WNPlayerManager manager = manager("student01");
        // The rights are written into the downloaded file, and GetDRMInfo later reads them back
        // with counters at zero.
        DRMInfo rights = new DRMInfo();
        rights.validDate = "2099-12-31 23:59:59";
        rights.validCount = 3;
        rights.threshold = "30s";
        String url = HOST + "/drmservices/common/hist110_01.mp4";
        Downloader first = manager.addDownload("H1101", "H1101", "역사학입문 1강", "", url, rights, events);
        first.pause();                                   // holds after the first piece
        // Waits until at least one piece is on disk, so the cancelled file keeps a part to
        // continue from.
        waitFor(() -> first.byteWritten > 0);
        first.cancel();
        first.resumeDownload();
        // The test expects resuming a cancelled Downloader to fail with -3004 instead of
        // continuing.
        waitFor(() -> events.contains("error H1101 -3004"));
        File file = new File(first.realPath);
        // Manager downloads go to <user>/<id>/<id>.mp4 under the files folder, not to the site
        // folder used by WNPlayerDrm.
        assertEquals(RuntimeEnvironment.getApplication().getFilesDir() + "/student01/H1101/H1101.mp4", file.getPath());
        // Kept to check that the second download continued from this length.
        long partial = file.length();

        Downloader second = manager.addDownload("H1101", "H1101", "역사학입문 1강", "", url, rights, events);
        waitFor(() -> events.contains("complete H1101"));
        assertTrue(partial > 0 && second.fileSize == partial);     // went on from the cancelled part
        String did = RyudUtils.getDeviceId();
        // The rights can be read back only with the owning user and this device's id.
        assertEquals("DRMInfo{validDate='2099-12-31 23:59:59', validCount=3, curCount=0, threshold='30s', overThreshold=0, curPlayTime=0}",
                APIs.GetDRMInfo(file.getPath(), "student01", did).toString());
        assertNull(APIs.GetDRMInfo(file.getPath(), "student02", did));
        // DecPrivate returns 1 on success. Only the lecture's length is compared, so any bytes
        // after the content are not checked.
        assertEquals(1, APIs.DecPrivate(file.getPath(), "student01", did));
        byte[] lecture = Files.readAllBytes(new File(getClass().getResource("/stubs/media/hist110_01.mp4").toURI()).toPath());
        assertTrue(Arrays.equals(lecture, Arrays.copyOf(Files.readAllBytes(file.toPath()), lecture.length)));
        assertEquals("역사학입문 1강", manager.getDownloadFile("H1101").getFileName());

        // Once complete, the same id is refused with -3100, reported through onError.
        manager.addDownload("H1101", "H1101", "역사학입문 1강", "", url, rights, events);
        waitFor(() -> events.contains("error H1101 -3100"));

        File plain = new File(RuntimeEnvironment.getApplication().getFilesDir(), "student01/E1101/E1101.mp4");
        byte[] econ = Files.readAllBytes(new File(getClass().getResource("/stubs/media/econ101_01.mp4").toURI()).toPath());
        plain.getParentFile().mkdirs();
        Files.write(plain.toPath(), Arrays.copyOf(econ, 1000));         // left by an interrupted download
        manager.addDownload("E1101", "E1101", "경제학원론 1강", "", HOST + "/media/econ101_01.mp4", events);   // sent whole
        waitFor(() -> events.contains("complete E1101"));
        // An exact match shows the 1000 leftover bytes were overwritten by the whole file, not
        // kept in front of it.
        assertTrue(Arrays.equals(econ, Files.readAllBytes(plain.toPath())));
    }

    /**
     * Play status and play end are sent to the server with a state letter, and content info is
     * read back with its rights.
     */
    @Test
    public void playStatusAndEndAreReportedWithTheirStatesAndContentInfoComesBack() throws Exception {
        WNPlayerDrm drm = registered("student01");
        download(drm, "F2001");
        drm.setOnWdrmReportListener(events);
        // Reports from earlier tests stay on the shared server, so only those after this count are
        // checked.
        int before = CampusServer.get().drm().reports().size();
        for (int progress : new int[]{30, 80, 90}) {
            drm.reportPlayStatus("F2001", progress);
            // indexOf gives 0, 1 and 2 for 30, 80 and 90, so the waits expect one, two and three
            // new reports.
            waitFor(() -> CampusServer.get().drm().reports().size() == before + 1 + Arrays.asList(30, 80, 90).indexOf(progress));
        }
        drm.reportPlayEnd("F2001");
        waitFor(() -> events.stream().filter("reported F2001"::equals).count() == 5);
        // The server recorded P, C and X for the three progress values, and E for the end with the
        // last progress, 90.
        assertEquals("[student01 F2001 P 30, student01 F2001 C 80, student01 F2001 X 90, student01 F2001 E 90]",
                CampusServer.get().drm().reports().subList(before, before + 4).toString());
        // An unknown content's report is refused with -1 through onWDrmReportFail.
        drm.reportPlayStatus("F9999", 10);
        waitFor(() -> events.contains("report failed F9999 -1"));

        // Content info arrives through the three-argument resSuccess, which records the name,
        // maximum plays and end date.
        drm.api.getContentInfo("F2001", events);
        waitFor(() -> events.stream().anyMatch(e -> e.startsWith("info F2001 통계학개론 1강: 자료의 요약 of 3 until 2099-12-31")));
        drm.api.getContentInfo("F9999", events);
        waitFor(() -> events.contains("failed F9999 -2205"));
    }

    /**
     * A FAIL reply with a message must map to -1, and a non-JSON reply to -3010; neither may
     * authorise.
     */
    @Test
    public void aRefusalWithoutAReasonOrAnUnreadableReplyIsNoAuthorisation() throws Exception {
        // Port 0 lets the system pick a free loopback port, read back below from getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        for (String[] reply : new String[][]{{"/refused/", "{\"result\":\"FAIL\",\"message\":\"Refused\"}"}, {"/broken/", "<html>Bad gateway</html>"}}) {
            server.createContext(reply[0], exchange -> {
                // Both replies are ASCII, so the String length equals the byte count sent as the
                // content length.
                exchange.sendResponseHeaders(200, reply[1].length());
                exchange.getResponseBody().write(reply[1].getBytes(StandardCharsets.US_ASCII));
                exchange.close();
            });
        }
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        new WDRMAuthContent(base + "/refused", "student01", "D1", "F2001", true, events).start();
        new WDRMAuthContent(base + "/broken", "student01", "D1", "F2001", true, events).start();
        // Both requests run at once, so the wait accepts the two failures in either order.
        waitFor(() -> events.contains("failed F2001 -1") && events.contains("failed F2001 -3010"));
        // A delay of 0 stops the server at once, since both replies have already been read.
        server.stop(0);
    }

    /**
     * Clears the recorder, then waits for this client's "ready" before attaching the device and
     * download listeners.
     */
    private WNPlayerDrm drm(String user) throws InterruptedException {
        events.clear();
        WNPlayerDrm drm = new WNPlayerDrm(HOST, user, events);
        waitFor(() -> events.contains("ready"));
        drm.setOnWdrmDeviceListener(events);
        drm.setOnWdrmDownloadListener(events);
        return drm;
    }

    /** The user's DRM client, with this device registered. */
    private WNPlayerDrm registered(String user) throws InterruptedException {
        WNPlayerDrm drm = drm(user);
        drm.addDevice();
        // Registration is confirmed only by the line carrying this client's own device id, mDid.
        waitFor(() -> events.contains("registered " + drm.api.mDid));
        return drm;
    }

    private void download(WNPlayerDrm drm, String content) throws InterruptedException {
        drm.downloadContent(content);
        // Returns once the whole download is reported complete, not just started.
        waitFor(() -> events.contains("downloaded " + content));
    }

    /**
     * Removes only "ready", keeping earlier events such as download lines, before waiting for the
     * new manager's "ready".
     */
    private WNPlayerManager manager(String user) throws InterruptedException {
        events.remove("ready");
        WNPlayerManager manager = new WNPlayerManager(HOST, user, events);
        waitFor(() -> events.contains("ready"));
        manager.setOnDownloadListener(events);
        manager.setOnDownloadDeleteListener(events);
        return manager;
    }

    /** What the library's listeners were told, in short. */
    public static class Events extends CopyOnWriteArrayList<String> implements OnSetupListener, OnWDrmDeviceListener, WDRMUserListener,
            OnWDrmAuthListener, WDRMAuthListener, OnWDrmDownloadListener, OnWDrmReportListener, OnDownloadListener,
            OnDownloadDeleteListener, OnDownloadStatusListener {
        @Override public void onReady() { add("ready"); }
        @Override public void onError(int code, String message) { add("setup error " + code); }
        @Override public void onWDrmDeviceRegistSuccess(String did, String dname) { add("registered " + did); }
        @Override public void onWDrmDeviceRegistFail(String did, String dname, int code, String message) { add("register failed " + code + " " + message); }
        @Override public void onWDrmDeviceUnregistSuccess(String did, String dname) { add("unregistered " + did); }
        @Override public void onWDrmDeviceUnregistFail(String did, String dname, int code, String message) { add("unregister failed " + code + " " + message); }
        /**
         * The registration time is shown as "now" when it lies within ten minutes of the clock;
         * otherwise the time itself is written, so a stale registration fails the match.
         */
        @Override public void resSuccess(String user, WDRMUserInfo info) {
            add("user " + user + " maxdev " + info.maxdev + ", this device registered "
                    + (Math.abs(System.currentTimeMillis() - info.rtime.getTime()) < 600000 ? "now" : info.rtime));
        }
        @Override public void resFail(String id, int code, String message) { add("failed " + id + " " + code); }
        @Override public void onWDrmAuthSuccess(String content, WDRMAuthInfo info) { add("auth " + content + " played " + info.playcnt + " of " + info.maxplaycnt); }
        @Override public void onWDrmAuthFail(String content, int code, String message) { add("auth failed " + content + " " + code); }
        @Override public void resSuccess(String content, String path, WDRMAuthInfo info) {
            add("info " + content + " " + info.cname + " of " + info.maxplaycnt + " until " + new SimpleDateFormat("yyyy-MM-dd").format(info.etime));
        }
        /**
         * addIfAbsent keeps a single status line per content, whatever the number of progress
         * callbacks.
         */
        @Override public void onWDrmDownloadStatus(String content, long done, long total) { addIfAbsent("status " + content); }
        @Override public void onWDrmDownloadComplete(String content, String folder) { add("downloaded " + content); }
        @Override public void onWDrmDownloadFail(String content, int code, String message) { add("download failed " + content + " " + code); }
        @Override public void onWDrmReportSuccess(String content) { add("reported " + content); }
        @Override public void onWDrmReportFail(String content, int code, String message) { add("report failed " + content + " " + code); }
        /**
         * Progress is ignored; tests wait on completion or failure only.
         */
        @Override public void onDownloadStatus(String content, long total, long done) { }
        @Override public void onDownloadFail(String content, int code, String message) { add("download failed " + content + " " + code); }
        /**
         * The "path" line is read back by path().
         */
        @Override public void onDownloadComplete(String content, String path) { add("complete " + content); add("path " + content + " " + path); }
        @Override public void onDownloadDeleteComplete(String content, String path) { add("deleted " + content); }
        @Override public void onDownloadDeleteFail(String content, int code, String message) { add("delete failed " + content + " " + code + " " + message); }
        @Override public void onProgress(String file, String user, long done, long total, int percent) { }
        /**
         * Shares the "complete" prefix with onDownloadComplete, so a wait on "complete <id>" is
         * met by either listener.
         */
        @Override public void onComplete(String file, String user) { add("complete " + file); }
        @Override public void onError(String file, String user, int code, String message) { add("error " + file + " " + code); }

        String path(String content) {
            // Skips "path ", the id and a space, that is content.length() + 6 characters: for
            // "path F1001 /p" that is 5 + 6 = 11, leaving "/p". With no match the empty string
            // makes substring throw.
            return stream().filter(e -> e.startsWith("path " + content + " ")).findFirst().orElse("").substring(content.length() + 6);
        }

        int plays(String content) {
            // In "auth F2001 played 2 of 3" the fourth word, index 3, is the play count 2. The
            // highest is returned, or -1 when no such line exists.
            return stream().filter(e -> e.startsWith("auth " + content + " played ")).mapToInt(e -> Integer.parseInt(e.split(" ")[3])).max().orElse(-1);
        }
    }
}
