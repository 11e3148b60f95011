/*
 * Turns a fired alarm into a notification. On an ALARM_ACTION_EXECUTE broadcast it reads the
 * integer key from the intent, has NotifyManager post the notification for that key and then calls
 * deleteNotification for the same key. A partial wake lock keeps the CPU running throughout; any
 * other action only takes and releases the lock.
 */
package com.daldatix.android.ucampus.mobile.Broadcast;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.Log;

import com.daldatix.android.ucampus.mobile.manager.NotifyManager;

/**********************************************************************************
 * 프로그램명 : 알림 수신 이벤트를 처리 하기 위한 클래스
 **********************************************************************************/

public class AlarmReceiver extends android.content.BroadcastReceiver
{
    public static final String TAG = "AlarmReceiver";

    public Context mContext;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        mContext = context;

        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Held while the notification is posted and released before onReceive returns.
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ucamplus:WAKELOCK");
        wakeLock.acquire();

        String recvAction = intent.getAction();

        if(recvAction.equalsIgnoreCase("ALARM_ACTION_EXECUTE"))
        {
            int key = intent.getIntExtra("ALARM_KEY_UNIQUE", -1);
            // A missing extra yields the -1 default, so nothing is posted; the lock is released
            // here because this return skips the release at the end.
            if(key == -1) { wakeLock.release(); return; }

            Log.e(TAG, "AlarmReceiver onReceive key = " + key);

            NotifyManager notifyManager = new NotifyManager();
            // The notification is posted before deleteNotification runs for the same key, using
            // the String overload with an empty third argument.
            notifyManager.sendNotifcation(context, key);
            notifyManager.deleteNotification(context, key, "");
        }
        wakeLock.release();
    }
}
