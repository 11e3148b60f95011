/*
 * Checks the portal's login and logout links against the stub server and the stored preferences. A
 * push token is handed to the messaging service first, so that the login link can register the
 * device with it under the user number. Login must also save the user id. The logout link must
 * then leave the stored user info and login division code empty.
 */
package com.daldatix.android.ucampus.mobile;

import android.content.Context;
import android.content.Intent;

import com.daldatix.android.ucampus.mobile.Utils.SharedPreferencesUtil;
import com.daldatix.android.ucampus.mobile.gcm.MyFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stubs.CampusServer;
import stubs.StartApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.StartApp.link;

@RunWith(RobolectricTestRunner.class)
public class PortalAccountTest {

    @Test
    public void loginRegistersDeviceWithPushServiceTokenAndLogoutClearsUser() throws Exception {
        MainActivity activity = StartApp.launch();
        // The token arrives before login, as a NEW_TOKEN intent with a "token" extra, so the
        // registration that follows can carry it.
        Robolectric.setupService(MyFirebaseMessagingService.class)
                .handleIntent(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-7Qx"));

        link(activity, "prefix:MobileUid?userId=kim01&userNo=202355555&userInfo=info1&loginDivCd=10");
        Map<String, Map<String, String>> registrations = CampusServer.get().registrations();
        // The registration reaches the server from another thread. This polls up to 100 times at
        // 50 ms each, about 5 seconds, and idles the main looper on each turn so that posted
        // callbacks can run.
        for (int i = 0; i < 100 && !registrations.containsKey("202355555"); i++) {
            Thread.sleep(50);
            shadowOf(activity.getMainLooper()).idle();
        }
        assertEquals("token-7Qx", registrations.get("202355555").get("mblIdInfo"));
        // Only the start of the OS field is pinned, since whatever follows "ANDROID" depends on
        // the device.
        assertTrue(registrations.get("202355555").get("mblOsInfo").startsWith("ANDROID"));
        Context context = activity.getApplicationContext();
        assertEquals("kim01", SharedPreferencesUtil.getInstance().getUserIdPref(context));

        link(activity, "prefix:MobileUidDel");
        // Idling lets the logout link's work finish before the preferences are read.
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("", SharedPreferencesUtil.getInstance().getUserInfoPref(context));
        assertEquals("", SharedPreferencesUtil.getInstance().getLoginDivCdPref(context));
    }
}
