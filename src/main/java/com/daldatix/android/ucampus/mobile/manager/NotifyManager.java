/*
 * Schedules local reminder notifications and stores them in shared preferences.
 * registerNotification saves an entry under its unique key and sets an exact wall-clock alarm that
 * wakes the device and broadcasts to AlarmReceiver. The alarm intent carries only the key, so
 * sendNotifcation later reads the title and text back from the stored list and posts the
 * notification under that same key. The delete methods undo different parts of this: the shown
 * notification, the stored entry and the pending alarm. Every method reads and writes the same
 * preferences list, so the stored entries and the alarms stay paired by key.
 */
package com.daldatix.android.ucampus.mobile.manager;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.common.annotation.KeepName;
import com.daldatix.android.ucampus.mobile.Broadcast.AlarmReceiver;
import com.daldatix.android.ucampus.mobile.Broadcast.BroadcastReceiver;
import com.daldatix.android.ucampus.mobile.MainActivity;
import com.daldatix.android.ucampus.mobile.R;
import com.daldatix.android.ucampus.mobile.Utils.SharedPreferencesUtil;

import java.util.ArrayList;

public class NotifyManager {

    /**
     * Notification Channel 정보
     */
    public static final String CHANNEL_ID      = "KNOU";
    public static final String CHANNEL_NAME    = "KNOU";

    /**
     * Base request codes, each offset by the notification's unique key, so one key gets different
     * PendingIntents for the notification tap, the notification dismiss and the alarm. For
     * example, key 7 gives 1000007, 2000007 and 3000007. These stay distinct only while keys run
     * from 0 to 999999.
     */
    public static final int    NOTIFICATION_REGISTER_REQUEST_CODE  = 1000000;
    public static final int    NOTIFICATION_DELETE_REQUEST_CODE    = 2000000;

    public static final int    ALARM_REGISTER_REQUEST_CODE         = 3000000;
    public static final int    ALARM_DELETE_REQUEST_CODE           = 4000000;

    /**
     * Intent actions and extra keys used on the alarm broadcast. Only the unique key is put in the
     * extras; the URL key is not set by any method here.
     */
    public static final  String ALARM_ACTION_EXECUTE                = "ALARM_ACTION_EXECUTE";
    public static final  String ALARM_ACTION_DELETE                 = "ALARM_ACTION_DELETE";

    public static final  String ALARM_EXTRA_KEY_UNIQUE              = "ALARM_KEY_UNIQUE";
    public static final  String ALARM_EXTRA_KEY_URL                 = "ALARM_KEY_URL";

    /**
     * Actions and extras for the intents attached to a posted notification: execute opens
     * MainActivity and delete goes to BroadcastReceiver.
     */
    public static final  String NOTIFICATION_ACTION_EXECUTE         = "NOTIFICATION_ACTION_EXECUTE";
    public static final  String NOTIFICATION_ACTION_DELETE          = "NOTIFICATION_ACTION_DELETE";

    public static final  String NOTIFICATION_EXTRA_KEY_UNIQUE       = "NOTIFICATION_KEY_UNIQUE";
    public static final  String NOTIFICATION_EXTRA_KEY_URL          = "NOTIFICATION_KEY_URL";

    /**
     * One stored reminder as kept in the preferences list. It is an inner (non-static) class, so
     * it is only created from an instance method such as saveNotification.
     */
    public class AlarmData {
        @KeepName public String mContentTitle  = null;
        @KeepName public String mContentText   = null;
        @KeepName public long   mWhen          = 0;
        @KeepName public int    mUniqueKey     = 0;

        public AlarmData() {
            mContentTitle   = null;
            mContentText    = null;
            mUniqueKey      = 0;
            mWhen           = 0;
        }
    }

    /**
     * mContentTitle            Notification의 Title
     * mContentText             Notification의 Text
     * mUniqueKey               Notification의 Unique Key id
     * mWhen                    알림이 실행될 시간
     */
    private String mContentTitle    = null;
    private String mContentText     = null;
    private int mUniqueKey          = 0;
    private long mWhen              = 0;

    // Notification 생성자
    public static class Builder {
        private String mContentTitle    = null;
        private String mContentText     = null;
        private int mUniqueKey          = 0;
        private long mWhen              = 0;

        /**
         * mWhen stays 0 unless setWhen is called before build.
         */
        public Builder(String ContentTitle, String ContentText, int UniqueKey) {
            this.mContentTitle  = ContentTitle;
            this.mContentText   = ContentText;
            this.mUniqueKey     = UniqueKey;
        }

        /**
         * Copies the builder's values into a new NotifyManager; later changes to the builder do
         * not affect the built object.
         */
        public NotifyManager build() {
            return new NotifyManager(this);
        }

        public NotifyManager.Builder setWhen(long L_when) {
            this.mWhen = L_when;
            return this;
        }
    }

    /**
     * Holds the builder's values on the instance. The register, send and delete methods take all
     * their data from parameters and preferences, not from these fields.
     */
    public NotifyManager(NotifyManager.Builder noti_builder) {
        this.mContentTitle  = noti_builder.mContentTitle;
        this.mContentText   = noti_builder.mContentText;
        this.mUniqueKey     = noti_builder.mUniqueKey;
        this.mWhen          = noti_builder.mWhen;
    }

    /**
     * Used to get an instance for calling the register, send and delete methods; the content
     * fields stay null and 0.
     */
    public NotifyManager() {}


    private void saveNotification( Context context,
                                   String contentTitle,
                                   String contentText,
                                   long when,
                                   int uniqueKey)
    {
        // Read, replace any entry with the same key, append, write back, so each key has one entry.
        ArrayList<AlarmData> arraypref = SharedPreferencesUtil.getInstance().getAlarmArrayPref(context, "PREFERENCES_KEY_ALARM");
        // Walks backwards so that removing an element does not shift the indices still to be
        // checked; this drops every earlier entry with the same key.
        for (int i = arraypref.size() - 1; i >= 0; i--) {
            if (arraypref.get(i).mUniqueKey == uniqueKey) {
                arraypref.remove(i);
            }
        }

        AlarmData alarmdata = new AlarmData();
        alarmdata.mContentTitle     = contentTitle;
        alarmdata.mContentText      = contentText;
        alarmdata.mWhen             = when;
        alarmdata.mUniqueKey        = uniqueKey;

        // The new entry goes at the end, so the list order follows when each key was last saved.
        arraypref.add(alarmdata);
        SharedPreferencesUtil.getInstance().setAlarmArrayPref(context, "PREFERENCES_KEY_ALARM", arraypref);
    }

    /**
     *  deleteAllNotification
     *  모든 Notify 삭제  - Preference, Cancel Alarm, Delete Notify
     */
    public boolean deleteAllNotification(Context context) {
        ArrayList<AlarmData> arraypref = SharedPreferencesUtil.getInstance().getAlarmArrayPref(context, "PREFERENCES_KEY_ALARM");
        // Nothing stored means nothing to cancel. This also skips the system service lookups.
        if (arraypref == null || arraypref.isEmpty()) {
            return true;
        }
        // The stored list is cleared first; the loop still works from the copy already read into
        // arraypref.
        SharedPreferencesUtil.getInstance().deleteAlarmPref(context, "PREFERENCES_KEY_ALARM");
        NotificationManager notificationManager = (NotificationManager) context.getSystemService (Context.NOTIFICATION_SERVICE);
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);


        for (int i = 0; i < arraypref.size(); i++) {
            int uniqueKey = arraypref.get(i).mUniqueKey;

            // The notification id is the unique key, the same id that sendNotifcation uses with
            // notify.
            notificationManager.cancel(uniqueKey);

            // Same action, AlarmReceiver class and request code as in registerNotification, so it
            // matches the scheduled alarm when cancelling.
            Intent intent = new Intent(ALARM_ACTION_EXECUTE);
            intent.setClass(context, AlarmReceiver.class);
            intent.putExtra(ALARM_EXTRA_KEY_UNIQUE, uniqueKey);         // uniqueKey 정보

            PendingIntent alarmIntent = PendingIntent.getBroadcast(context, ALARM_REGISTER_REQUEST_CODE + uniqueKey, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            alarmManager.cancel(alarmIntent);
        }

        return true;
    }
    /**
     *  deleteNotification
     *  notify 삭제 -  Preference, Delete Notify
     *
     */
    public void deleteNotification (Context context, int uniqueKey, boolean viewNoti) {

        //  Active Notification Cancel
        NotificationManager notificationManager = (NotificationManager) context.getSystemService (Context.NOTIFICATION_SERVICE);
        // Removes only the shown notification and the stored entry; the scheduled alarm for this
        // key stays in place, unlike the two-argument overload.
        notificationManager.cancel(uniqueKey);

        // Preference 삭제
        ArrayList<AlarmData> arraypref = SharedPreferencesUtil.getInstance().getAlarmArrayPref(context, "PREFERENCES_KEY_ALARM");
        // saveNotification keeps one entry per key, so stopping at the first match finds the only
        // one.
        int index = -1;
        for (int i = 0; i < arraypref.size(); i++) {
            AlarmData alarmdata = arraypref.get(i);
            if (alarmdata.mUniqueKey == uniqueKey) {
                index = i;
                break;
            }
        }

        if (index > -1) {
            arraypref.remove(index);
            SharedPreferencesUtil.getInstance().setAlarmArrayPref(context, "PREFERENCES_KEY_ALARM", arraypref);
        }
    }
    /**
     * Removes the stored entry for uniqueKey and cancels the shown notifications of every other
     * stored key. The notification for uniqueKey itself is left showing, and no alarm is
     * cancelled.
     */
    public void deleteNotification (Context context, int uniqueKey, String dummy) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService (Context.NOTIFICATION_SERVICE);

        // Preference 삭제
        ArrayList<AlarmData> arraypref = SharedPreferencesUtil.getInstance().getAlarmArrayPref(context, "PREFERENCES_KEY_ALARM");
        int index = -1;
        // No break here: the loop must visit every entry so that each non-matching key gets
        // cancelled.
        for (int i = 0; i < arraypref.size(); i++) {
            AlarmData alarmdata = arraypref.get(i);
            if (alarmdata.mUniqueKey == uniqueKey) {
                index = i;
            } else {
                // 나머지 Notify Cancel
                notificationManager.cancel(alarmdata.mUniqueKey);
            }
        }

        if (index > -1) {
            arraypref.remove(index);
            SharedPreferencesUtil.getInstance().setAlarmArrayPref(context, "PREFERENCES_KEY_ALARM", arraypref);
        }
    }

    /**
     * Fully removes one reminder: the shown notification, its stored entry and its pending alarm.
     * It returns true whether or not the key was stored.
     */
    public boolean deleteNotification (Context context, int uniqueKey) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService (Context.NOTIFICATION_SERVICE);

        // Active Notification Cancel
        notificationManager.cancel(uniqueKey);

        // Preference 삭제
        ArrayList<AlarmData> arraypref = SharedPreferencesUtil.getInstance().getAlarmArrayPref(context, "PREFERENCES_KEY_ALARM");
        int index = -1;
        for (int i = 0; i < arraypref.size(); i++) {
            AlarmData alarmdata = arraypref.get(i);
            if (alarmdata.mUniqueKey == uniqueKey) {
                index = i;
                break;
            }
        }

        if (index > -1) {
            arraypref.remove(index);
            SharedPreferencesUtil.getInstance().setAlarmArrayPref(context, "PREFERENCES_KEY_ALARM", arraypref);
        }

        // Alarm Cancel
        Intent intent = new Intent(ALARM_ACTION_EXECUTE);
        intent.setClass(context, AlarmReceiver.class);
        intent.putExtra(ALARM_EXTRA_KEY_UNIQUE, uniqueKey);         // uniqueKey 정보

        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, ALARM_REGISTER_REQUEST_CODE + uniqueKey, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

        alarmManager.cancel(alarmIntent);
        return true;
    }



    /**
     * Sets the alarm again for every stored entry using its saved time, with the same request
     * codes as registerNotification, so any alarm still pending for a key is replaced rather than
     * duplicated. AlarmManager fires a time that has already passed right away.
     */
    public boolean registerAllNotification (Context context) {
        ArrayList<AlarmData> arraypref = SharedPreferencesUtil.getInstance().getAlarmArrayPref(context, "PREFERENCES_KEY_ALARM");
        if (arraypref == null || arraypref.isEmpty()) {
            return true;
        }

        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

        for (int i = 0; i < arraypref.size(); i++) {
            AlarmData alarmdata = arraypref.get(i);

            int uniqueKey = alarmdata.mUniqueKey;
            long when = alarmdata.mWhen;

            Intent intent = new Intent(ALARM_ACTION_EXECUTE);
            intent.setClass(context, AlarmReceiver.class);
            intent.putExtra(ALARM_EXTRA_KEY_UNIQUE, uniqueKey);         // uniqueKey 정보

            PendingIntent alarmIntent = PendingIntent.getBroadcast(context, ALARM_REGISTER_REQUEST_CODE + uniqueKey, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            alarmManager.set(AlarmManager.RTC_WAKEUP, when, alarmIntent);
        }

        return true;
    }

    /**
     * Saves before scheduling so that the entry exists when the alarm fires and sendNotifcation
     * looks it up. Registering the same key again replaces the stored entry and, through the same
     * PendingIntent, the earlier alarm. For example, key 7 at time T sets an RTC_WAKEUP alarm for
     * T with request code 3000007. It always returns true.
     */
    public boolean registerNotification (Context context, String contentTitle, String contentText, long when, int uniqueKey) {

        saveNotification(context, contentTitle, contentText, when, uniqueKey);

        Intent intent = new Intent(ALARM_ACTION_EXECUTE);
        intent.setClass(context, AlarmReceiver.class);
        intent.putExtra(ALARM_EXTRA_KEY_UNIQUE, uniqueKey);         // uniqueKey 정보

        PendingIntent alarmIntent = PendingIntent.getBroadcast(
                context, ALARM_REGISTER_REQUEST_CODE + uniqueKey,	intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, when, alarmIntent);

        return true;
    }

    /**
     * Called with the key from an alarm; it fails with false when no stored entry has that key,
     * for example after deleteNotification removed it first.
     */
    public boolean sendNotifcation (Context context, int uniqueKey) {
        ArrayList<AlarmData> arraypref = SharedPreferencesUtil.getInstance().getAlarmArrayPref(context, "PREFERENCES_KEY_ALARM");
        AlarmData alarmdata = null;
        // i is kept outside the loop: after a match it points at that entry, and without a match
        // it equals the list size, which is what the next check tests.
        int i = 0; for (i = 0; i < arraypref.size(); i++) {
            alarmdata = arraypref.get(i);
            if (alarmdata.mUniqueKey == uniqueKey) {
                break;
            }
        }

        // 일치하는 알림 없음
        if (i >= arraypref.size()) {
            return false;
        }
        if (alarmdata == null) {
            return false;
        }

        String contentTitle = alarmdata.mContentTitle;
        String contentText  = alarmdata.mContentText;

        // The tap and dismiss PendingIntents use different request code bases, so neither replaces
        // the other or the alarm for the same key.
        PendingIntent executeIntent = createExecuteIntent(context, uniqueKey);              // 실행 PI 생성
        PendingIntent deleteIntent  = createDeleteIntent(context,uniqueKey);                // 삭제 PI 생성
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);         // Notice Sound Type 설정

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        builder.setSmallIcon(R.drawable.ic_notification);                                           // setSmallIcon
        builder.setContentTitle(contentTitle);                                              // 메시지 Title
        builder.setContentText(contentText);                                                // 메시지 Text
        // Auto-cancel removes the notification when it is tapped; the delete intent is fired when
        // the user dismisses it.
        builder.setAutoCancel(true);                                                        // Clear 사용여부
        builder.setSound(uri);
        builder.setShowWhen(true);                                                          // 알림 받은 시간 표시
        builder.setContentIntent(executeIntent);                                            // 실행 PendingIntent
        builder.setDeleteIntent(deleteIntent);                                              // 삭제 PendingIntent

        NotificationManager notificationManager = (NotificationManager) context.getSystemService (Context.NOTIFICATION_SERVICE);
        // Posting again with the same key replaces a notification that is already showing instead
        // of adding a second one.
        notificationManager.notify(uniqueKey, builder.build());

        return true;
    }

    /**
     * 알림 실행 Pending Intent 생성
     * 알림 실행시 : 알림 Action, 실행 Activity, Unique Key 를 설정해서
     * activity pendingintent 를 생성한다.
     */
    private PendingIntent createExecuteIntent(Context context, int uniqueKey) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(NOTIFICATION_ACTION_EXECUTE);
        intent.putExtra(NOTIFICATION_EXTRA_KEY_UNIQUE, uniqueKey);

        // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity, closes any activities above it,
        // and delivers the intent to that instance instead of starting a new one when it is on
        // top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // FLAG_UPDATE_CURRENT updates the extras of an existing PendingIntent with this request
        // code, so the key in the extras always matches the request code.
        return PendingIntent.getActivity(context, NOTIFICATION_REGISTER_REQUEST_CODE + uniqueKey,	intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * 알림 삭제 Pending Intent 생성
     * 알림 삭제시 : 알림 Action, Unique Key 를 설정해서
     * broadcast pendingintent 를 생성한다.
     */
    private PendingIntent createDeleteIntent(Context context, int uniqueKey) {
        // Explicit broadcast to the manifest's BroadcastReceiver, which Android 8+ still delivers.
        Intent intent = new Intent(NOTIFICATION_ACTION_DELETE);
        intent.setClass(context, BroadcastReceiver.class);
        intent.putExtra(NOTIFICATION_EXTRA_KEY_UNIQUE, uniqueKey);

        // Request code 2000000 + key, for example 2000007 for key 7, keeps it apart from the tap
        // intent 1000007.
        return PendingIntent.getBroadcast(context, NOTIFICATION_DELETE_REQUEST_CODE + uniqueKey, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }


}
