/*
 * Dispatches three system or app broadcasts by action, compared case-insensitively. A
 * notification-delete action removes the notification named by its integer key. Boot completion
 * calls NotifyManager.registerAllNotification. A connectivity change to status 2 checks the Wi-Fi
 * preference and, when it equals 1, stops any WnManager or SniperManager download whose
 * enableDownloading now returns false. Any other action does nothing.
 */
package com.daldatix.android.ucampus.mobile.Broadcast;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.daldatix.android.ucampus.mobile.Utils.CommonUtil;
import com.daldatix.android.ucampus.mobile.Utils.SharedPreferencesUtil;
import com.daldatix.android.ucampus.mobile.manager.DataManager;
import com.daldatix.android.ucampus.mobile.manager.NotifyManager;
import com.daldatix.android.ucampus.mobile.manager.SniperManager;
import com.daldatix.android.ucampus.mobile.manager.WnManager;

/**********************************************************************************
 * 프로그램명 : 삭제, 부팅, 네트워크 변경 등 각종 알림 수신 이벤트를 처리 하기 위한 클래스
 **********************************************************************************/

public class BroadcastReceiver extends android.content.BroadcastReceiver
{
    private static final String TAG = "BroadcastReceiver";
    /**
     * Same text as Intent.ACTION_BOOT_COMPLETED; the match ignores case like the other branches.
     */
    private static final String BOOT_COMPLETED_ACTION = "android.intent.action.BOOT_COMPLETED";

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String recvAction = intent.getAction();

        if(recvAction.equalsIgnoreCase("NOTIFICATION_ACTION_DELETE"))
        {
            int key = intent.getIntExtra("NOTIFICATION_KEY_UNIQUE", -1);
            // A missing extra falls back to -1 and the broadcast is ignored, so no notification is
            // deleted.
            if(key == -1) return;

            NotifyManager notifyManager = new NotifyManager();
            // Passes true as the third argument, unlike the String argument AlarmReceiver uses for
            // the same method name.
            notifyManager.deleteNotification(context, key, true);
        }
        else if(recvAction.equalsIgnoreCase(BOOT_COMPLETED_ACTION))
        {
            NotifyManager notifyManager = new NotifyManager();
            notifyManager.registerAllNotification(context);
        }
        else if(recvAction.equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION))
        {
            int connectionStatus = CommonUtil.getConnectivityStatus(context);

            // 2: 모바일 데이터 연결 상태
            if(connectionStatus == 2)
            {
                // The preference singleton may not exist yet, for example when only this receiver
                // has run; returning here leaves both download managers untouched.
                if(SharedPreferencesUtil.getInstance() == null) return;
                // Only a preference value of exactly 1 goes on to stop downloads; 0 or any other
                // value lets running downloads continue on mobile data.
                if(SharedPreferencesUtil.getInstance().getWifiPref(context) != 1) return;

                // Supplies this receiver's context only when DataManager has none, so an existing
                // context is never replaced.
                if(DataManager.getInstance().getContext() == null)
                {
                    DataManager.getInstance().setContext(context);
                }

                // WnManager is asked first; its download is cancelled with the network reason only
                // when enableDownloading reports false.
                if(!WnManager.getInstance().enableDownloading())
                {
                    WnManager.getInstance().stopDownload(WnManager.CancelType.CANCEL_TYPE_NETWORK_CANCEL);
                }

                // Checked after the WnManager step, so a missing SniperManager instance never
                // prevents the WnManager cancellation above.
                if(SniperManager.getInstance() == null) return;

                if(!SniperManager.getInstance().enableDownloading())
                {
                    SniperManager.getInstance().stopDownload(SniperManager.CancelType.CANCEL_TYPE_NETWORK_CANCEL);
                }
            }
        }
    }
}
