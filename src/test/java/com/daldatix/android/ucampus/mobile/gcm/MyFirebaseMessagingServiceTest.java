/*
 * Feeds messages straight to MyFirebaseMessagingService and checks, through the shadow
 * notification manager, that a push becomes a notification only after the portal's push link turns
 * pushes on. It also checks that the notification text is the message part of push_body and that
 * tapping it opens MainActivity.
 */
package com.daldatix.android.ucampus.mobile.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.daldatix.android.ucampus.mobile.MainActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import stubs.StartApp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static stubs.StartApp.link;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Test
    public void pushIsShownOnlyWhileTurnedOnFromThePortal() throws Exception {
        MainActivity activity = StartApp.launch();
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        ShadowNotificationManager notifications = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
        Bundle data = new Bundle();
        data.putString("push_body", "N\u00a7\u00bf1201\u00a7\u00bfClass moved to room 302");

        // With pushes off, a message that has a body posts nothing.
        link(activity, "prefix:push?setYn=N");
        service.onMessageReceived(new RemoteMessage(data));
        assertEquals(0, notifications.size());

        link(activity, "prefix:push?setYn=Y");
        service.onMessageReceived(new RemoteMessage(data));
        // The notification is looked up by id 0, the id the service posts it under.
        Notification shown = notifications.getNotification(0);
        assertEquals("Class moved to room 302", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(MainActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        service.onMessageReceived(new RemoteMessage(new Bundle()));    // a push with no push_body shows nothing
        // The count stays at 1: the earlier notification remains and nothing new is added.
        assertEquals(1, notifications.size());
    }
}
