/*
 * Checks the download settings screen against what downloads then use. With no card, the internal
 * path is checked and the external option is disabled. After a removable, mounted card is added,
 * picking it makes a newly queued lecture store the card's download path in the database. The
 * Wi-Fi-only switch changes the start code the app sends back to the page. ShadowCardSlot offers
 * the second storage dir through a static field, which the test clears first because Robolectric
 * keeps static fields between tests.
 */
package com.daldatix.android.ucampus.mobile;

import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.RadioButton;

import androidx.appcompat.widget.SwitchCompat;

import com.daldatix.android.ucampus.mobile.Utils.SDCard;
import com.daldatix.android.ucampus.mobile.manager.DBManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.net.URLEncoder;

import stubs.CampusServer;
import stubs.StartApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.StartApp.link;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SetupActivityTest.ShadowCardSlot.class)
public class SetupActivityTest {

    /** A device's card slot: Robolectric's getExternalFilesDirs lists only the primary storage. */
    @Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
    public static class ShadowCardSlot extends ShadowContextImpl {
        /**
         * When null, only primary storage is listed. The test sets it before building activities
         * that query storage.
         */
        static File card;

        @Implementation
        protected File[] getExternalFilesDirs(String type) {
            // Gives one entry with no card, or the primary dir followed by the card.
            return card == null ? new File[]{getExternalFilesDir(type)} : new File[]{getExternalFilesDir(type), card};
        }
    }

    private static String tap(MainActivity main, String link) {
        link(main, link);
        shadowOf(main.getMainLooper()).idle();
        // Returns the last script the link made the WebView run, so tests can compare the exact
        // JavaScript text.
        return shadowOf((WebView) main.findViewById(R.id.webView)).getLastEvaluatedJavascript();
    }

    @Test
    public void settingsSaveExternalPathAndWifiOnlyThatDownloadsUse() throws Exception {
        ShadowCardSlot.card = null;
        MainActivity main = StartApp.launch();
        tap(main, "prefix:DownDirSet");
        Intent setup = shadowOf(main).getNextStartedActivity();
        assertEquals(SetupActivity.class.getName(), setup.getComponent().getClassName());
        // Both setup screens are built from the same intent. Storage is read when a screen is
        // created, which is why a second one is built after the card goes in.
        SetupActivity noCard = Robolectric.buildActivity(SetupActivity.class, setup).setup().get();
        assertTrue(((RadioButton) noCard.findViewById(R.id.internal_path_radio)).isChecked());
        assertFalse(noCard.findViewById(R.id.external_path_radio).isEnabled());
        noCard.findViewById(R.id.close_button).performClick();
        assertTrue(noCard.isFinishing());

        // a card is inserted; Wi-Fi-only is on by default and the test network is mobile data
        ShadowCardSlot.card = ShadowEnvironment.addExternalDir("sdcard1");
        ShadowEnvironment.setExternalStorageRemovable(ShadowCardSlot.card, true);
        ShadowEnvironment.setExternalStorageState(ShadowCardSlot.card, Environment.MEDIA_MOUNTED);
        // With Wi-Fi only on and a mobile network, the script passes '0'. After the switch is
        // turned off (last lines), it passes '2'. The test pins only these two values.
        assertEquals("fnAppDownStart('0');", tap(main, "prefix:downDiv"));
        SetupActivity withCard = Robolectric.buildActivity(SetupActivity.class, setup).setup().get();
        RadioButton external = withCard.findViewById(R.id.external_path_radio);
        SwitchCompat wifiOnly = withCard.findViewById(R.id.wifi_only_switch);
        assertTrue(external.isEnabled() && wifiOnly.isChecked());
        // The choice must be saved as soon as it is clicked, since the next link reads it while
        // this screen is still open.
        external.performClick();
        // a lecture queued now (not started: Wi-Fi only) goes to the card
        tap(main, "prefix:MobileDownload?user_id=setup1&userNo=9001&subject_number=S9&subject_name=Setup"
                + "&lecture_degree=1&lecture_week=1&lecture_order=1&lecture_topic=Path&resolution_code=H&link_url="
                + URLEncoder.encode(CampusServer.get().address() + "/media/none.mp4", "UTF-8")
                + "&drm_start_time=20260101&drm_end_time=20271231");
        // The stored path must equal SDCard's derivation from the card's absolute path. getItem
        // looks the row up by user, user number, subject, name, degree, week, order and topic, all
        // taken from the link.
        assertEquals(SDCard.getExternalDownloadPath(ShadowCardSlot.card.getAbsolutePath()), DBManager.getInstance()
                .getItem("setup1", "9001", "S9", "Setup", "1", "1", "1", "Path").getDownloadPath());

        wifiOnly.performClick();
        assertEquals("fnAppDownStart('2');", tap(main, "prefix:downDiv"));
    }
}
