/*
 * Follows alarm notices from a portal link through to their notifications. The Alarm link's userNo
 * picks which notices get alarms, and a later link replaces the earlier alarms. BOOT_COMPLETED
 * sets the stored alarms again, and each fired alarm posts a notification whose id is the notice
 * number. Tapping it reopens MainActivity and clears it, and dismissing the last one leaves no
 * alarm. Alarms are told apart by the unique key each pending intent carries, which keys() reads.
 */
package com.daldatix.android.ucampus.mobile.manager;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import com.daldatix.android.ucampus.mobile.MainActivity;
import com.daldatix.android.ucampus.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPowerManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.StartApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static stubs.StartApp.link;

@RunWith(RobolectricTestRunner.class)
public class NotifyManagerTest {

    @Test
    public void alarmLinkReplacesAlarmsWithUsersNoticesThatNotifyAndClearOnTapOrDismiss() throws Exception {
        MainActivity activity = StartApp.launch();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        ShadowNotificationManager notifications = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));

        // Another user's notice first: the second link must replace it. Notice 1100 is past.
        link(activity, "prefix:Alarm?userNo=202398765");
        waitForAlarms(activity, alarms, "[1301]");
        link(activity, "prefix:Alarm?userNo=202312345");
        waitForAlarms(activity, alarms, "[1201, 1202]");
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        // The earliest alarm must fire at the stored start time, parsed here in the device's
        // default time zone, as SimpleDateFormat does.
        assertEquals(format.parse("20990302090000").getTime(), alarms.peekNextScheduledAlarm().triggerAtTime);

        // Reboot drops the alarms; BOOT_COMPLETED sets the stored ones again.
        for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            ((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).cancel(alarm.operation);
        }
        // The loop above removed every alarm, as a reboot would; the broadcast must bring back
        // exactly the two keys.
        activity.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("[1201, 1202]", keys(alarms));

        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(activity.getMainLooper()).idle();
        // The notification's id is the notice key, 1201.
        Notification notice = notifications.getNotification(1201);
        assertEquals(activity.getString(R.string.alarm_message), notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The wake lock held while the alarm was handled has been released.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        notice.contentIntent.send();
        // send() only records the start, so the recorded intent is handed to the running
        // activity's onNewIntent, which must clear the notification.
        Intent tapped = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), tapped.getComponent().getClassName());
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, tapped);
        assertEquals(0, notifications.size());

        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(activity.getMainLooper()).idle();
        // Dismissing runs the delete intent, which removes the notice; with both alarms fired,
        // none is left.
        notifications.getNotification(1202).deleteIntent.send();
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(0, notifications.size());
        assertEquals("[]", keys(alarms));
    }

    private static void waitForAlarms(MainActivity activity, ShadowAlarmManager alarms, String expected) throws InterruptedException {
        // Polls up to 100 times, 50 ms apart (about 5 s in all), sleeping so other threads can
        // advance and then running main-looper work; on timeout the final assert reports the last
        // keys.
        for (int i = 0; i < 100 && !keys(alarms).equals(expected); i++) {
            Thread.sleep(50);
            shadowOf(activity.getMainLooper()).idle();
        }
        assertEquals(expected, keys(alarms));
    }

    private static String keys(ShadowAlarmManager alarms) {
        List<Integer> keys = new ArrayList<>();
        for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Each alarm's key is the ALARM_EXTRA_KEY_UNIQUE extra of its saved intent, or -1 when
            // that extra is missing.
            keys.add(shadowOf(alarm.operation).getSavedIntent().getIntExtra(NotifyManager.ALARM_EXTRA_KEY_UNIQUE, -1));
        }
        // Sorting makes the text independent of alarm order, giving forms such as [1201, 1202].
        return Arrays.toString(keys.stream().sorted().toArray());
    }
}
