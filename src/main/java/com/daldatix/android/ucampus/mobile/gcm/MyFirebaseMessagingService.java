/*
 * Turns Firebase Cloud Messaging data messages into local notifications and hands refreshed
 * registration tokens to DataManager. onMessageReceived reads the "push_body" entry, parseMessage
 * fills the mContent fields, and sendNotification reads them, so parsing must run first for each
 * message. A notification is posted only when parsing finds a body and the user's push preference
 * is 1.
 */
package com.daldatix.android.ucampus.mobile.gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.daldatix.android.ucampus.mobile.MainActivity;
import com.daldatix.android.ucampus.mobile.R;
import com.daldatix.android.ucampus.mobile.Utils.SharedPreferencesUtil;
import com.daldatix.android.ucampus.mobile.manager.DataManager;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String     TAG = "FB Message";
    /**
     * Request code of the PendingIntent that opens MainActivity from a notification.
     */
    public static final int         ALARM_MANAGER_REQUEST_CODE_DELETE = 2000000;
    /**
     * Two-character separator between the fields of a push body; String.split treats it as a
     * regular expression.
     */
    private static final String MESSAGE_SPLIT = String.valueOf('\u00a7') + String.valueOf('\u00bf');

    /**
     * Written by parseMessage and read by sendNotification, so these hold only the latest message.
     */
    private String                 mContentTitle = null;
    private String                 mContentText  = null;
    private String                 mContentURL   = null;

    /**
     * Called when Firebase issues a new token; requestMobileInfo sends it to the server.
     */
    @Override
    public void onNewToken(String token) {
        DataManager.getInstance().setContext(getApplicationContext());
        DataManager.getInstance().setToken(token);
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Check if message contains a data payload.
        if (remoteMessage.getData() != null) {
            // A missing "push_body" entry gives null, which parseMessage rejects, so no
            // notification is shown.
            if (parseMessage(remoteMessage.getData().get("push_body"))) {
                sendNotification();
            }
        }
    }

    // 메시지 본문은 구분자로 나뉜 세 번째 항목
    private boolean parseMessage(String msg) {
        // The fields are reset on every call so a failed parse never leaves the previous message's
        // text behind; the title is always this fixed string.
        mContentTitle = "U-KNOU캠퍼스";
        mContentText  = "";
        mContentURL   = "";

        if (msg == null) {
            return false;
        }

        try {
            // Example: "a<sep>b<sep>hello" splits into three parts and the text becomes "hello",
            // while "a<sep>b<sep>" gives only two parts because split drops trailing empty
            // strings, so the method returns false.
            String[] arr = msg.split(MESSAGE_SPLIT);
            if (arr.length >= 3) {
                mContentText = arr[2];
                return true;
            }
        } catch(java.lang.ArrayIndexOutOfBoundsException e) {
            return false;
        }

        return false;
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     */
    private static final String CHANNEL_ID = "KNOU";

    private void sendNotification() {
        // 설정 Push 여부 확인
        if (SharedPreferencesUtil.getInstance().getPushPref( getApplicationContext() ) == 1) {

            Intent intent = new Intent(this, MainActivity.class);
            // With CLEAR_TOP, a MainActivity already in the task is brought forward and the
            // activities above it are closed.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Apps targeting Android 12 and later must give a PendingIntent an explicit mutability
            // flag such as FLAG_IMMUTABLE.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, ALARM_MANAGER_REQUEST_CODE_DELETE /* Request code */ , intent, PendingIntent.FLAG_IMMUTABLE);

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setContentTitle(mContentTitle)
                    .setContentText(mContentText)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Because the id is fixed at 0, each new notification replaces the one still on
            // screen.
            notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
        }
    }
}
