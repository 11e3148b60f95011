/*
 * Checks that the player screen refuses a lecture whose database row and local file both exist:
 * starting VideoPlayerActivity with that row's key shows the video_playback_wrong dialog, and its
 * confirm button finishes the activity. The same row is then refused by
 * SniperManager.prepareManualDownload, while enableDownloading still returns true.
 */
package com.daldatix.android.ucampus.mobile;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.daldatix.android.ucampus.mobile.DataBase.entity.VideoEntity;
import com.daldatix.android.ucampus.mobile.manager.DBManager;
import com.daldatix.android.ucampus.mobile.manager.SniperManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import stubs.StartApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    @Test
    public void sniperPlayerAndDownloaderRefuseWithoutLibraryKey() throws Exception {
        MainActivity main = StartApp.launch();
        File dir = new File(main.getFilesDir(), "lecture/play");
        // Both steps must succeed, and mkdirs returns false when the folder already exists, so
        // this needs an empty files folder.
        assertTrue(dir.mkdirs() && new File(dir, "S100_1_2_3.mp4").createNewFile());
        VideoEntity video = new VideoEntity();
        video.setUserId("stu1");
        video.setSubjectNumber("S100");
        video.setLectureDegree("1");
        video.setLectureWeek("2");
        video.setLectureOrder("3");
        video.setResolutionDivisionCode("H");
        video.setLinkUrl("http://127.0.0.1:9/S100_1_2_3.mp4");
        video.setDownloadPath(dir.getPath());
        video.setPlayPath(dir.getPath());
        video.setFileName("S100_1_2_3.mp4");
        // insertItem returns the new row's key as a long; it is put into the intent as an int.
        int id = (int) DBManager.getInstance().insertItem(video);

        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class,
                new Intent(main, VideoPlayerActivity.class).putExtra("PRIMARY_KEY", id)).setup().get();
        // Runs the queued main-looper work so the dialog is shown before it is looked up.
        shadowOf(player.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(player.getString(R.string.video_playback_wrong),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(player.getMainLooper()).idle();
        assertTrue(player.isFinishing());

        // Called with the same user and key as the row inserted above.
        assertFalse(SniperManager.getInstance().prepareManualDownload("stu1", id));
        assertTrue(SniperManager.getInstance().enableDownloading());
    }
}
