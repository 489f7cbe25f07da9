/*
 * Tests how HomeActivity reports the device token and the notification on/off setting to the shop
 * server, seen as Device_Register entries in ShopStub's log. The token comes either from
 * MyFirebaseMessagingService.onNewToken or from REG_ID written to prefs before Home starts.
 * NOTIFICATION_STATUS in the same prefs decides the "1" or "0" flag and the toggle's label. home()
 * signs in as cust1 and builds Home from the intent the login screen started. The last test lets
 * Firebase start without Play services and checks that Home shows the Play services dialog and
 * stays usable.
 */
package com.cytevik.chetaknewyork.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.cytevik.chetaknewyork.R;
import com.cytevik.chetaknewyork.ShopStub;
import com.cytevik.chetaknewyork.notification.MyFirebaseMessagingService;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The device token reaches the shop's server; notifications on/off; Home without a token. */
@RunWith(RobolectricTestRunner.class)
public class HomeNotificationTest extends ShopStub {

    /** cust1 signs in; Home opens with the intent the login screen started. */
    private static HomeActivity home() throws Exception {
        // signIn hands back the login activity, and its next started activity is the intent for
        // Home.
        Intent next = shadowOf(ShopStub.signIn("cust1", "pass1")).getNextStartedActivity();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        ShopStub.settle();
        return home;
    }

    private static boolean registered(String notification) throws InterruptedException {
        // Matches one logged call carrying device "tok", company 101 and the given flag, where "1"
        // means on and "0" means off.
        return ShopStub.logged("call Device_Register", "\"Device_Id\": \"tok\"", "\"Company_Id\": \"101\"",
                "\"Notification\": \"" + notification + "\"");
    }

    private static void clearStubLog() {
        // The log is cleared under LOG's monitor, so any writer that also locks on LOG cannot
        // interleave with the clear.
        synchronized (ShopStub.LOG) {
            ShopStub.LOG.clear();
        }
    }

    @Test
    public void newTokenIsRegisteredWhenHomeStarts() throws Exception {
        // The token arrives before Home starts, and no status is stored yet, so Home registers
        // with notifications on.
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("tok");
        home();
        assertTrue(registered("1"));
    }

    @Test
    public void storedOffSettingIsSentAndLabelled() throws Exception {
        // commit writes synchronously, so Home sees both values when it is created.
        prefs().edit().putString(HomeActivity.REG_ID, "tok").putBoolean(HomeActivity.NOTIFICATION_STATUS, false).commit();
        HomeActivity home = home();
        // The label names the action the button will perform, so a stored off setting shows "Set
        // Notification ON".
        assertEquals("Set Notification ON", ((Button) home.findViewById(R.id.btnNotificationOnOff)).getText().toString());
        assertTrue(registered("0"));
    }

    @Test
    public void toggleTurnsNotificationsOffAndOn() throws Exception {
        prefs().edit().putString(HomeActivity.REG_ID, "tok").commit();
        HomeActivity home = home();
        Button toggle = home.findViewById(R.id.btnNotificationOnOff);
        assertEquals("Set Notification OFF", toggle.getText().toString());
        assertTrue(registered("1"));

        // Clearing the log first means the next registered check can only pass on a call made by
        // the toggle, not on the one from startup.
        clearStubLog();
        toggle.performClick();
        // The default of true means false can only come from a value the toggle stored.
        assertFalse(prefs().getBoolean(HomeActivity.NOTIFICATION_STATUS, true));
        assertEquals("Set Notification ON", toggle.getText().toString());
        assertEquals("Notification OFF", ShadowToast.getTextOfLatestToast());
        assertTrue(registered("0"));

        clearStubLog();
        toggle.performClick();
        // Here the default is false, so true again proves the toggle wrote it.
        assertTrue(prefs().getBoolean(HomeActivity.NOTIFICATION_STATUS, false));
        assertEquals("Set Notification OFF", toggle.getText().toString());
        assertEquals("Notification ON", ShadowToast.getTextOfLatestToast());
        assertTrue(registered("1"));
    }

    @Test
    public void withoutTokenPlayServicesDialogShowsAndHomeStaysUsable() throws Exception {
        // FirebaseApp starts from the manifest's provider and the Firebase strings, as in the app process.
        Robolectric.buildContentProvider(FirebaseInitProvider.class).create();
        // FirebaseApp is deleted in finally so later tests do not find an already initialized
        // default app.
        try {
            HomeActivity home = home();
            AlertDialog play = null;
            // All shown dialogs are scanned, and the last AlertDialog whose message mentions
            // Google Play services is kept.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof AlertDialog
                        && String.valueOf(shadowOf((AlertDialog) d).getMessage()).contains("Google Play services")) {
                    play = (AlertDialog) d;
                }
            }
            assertTrue(play != null && play.isShowing());

            // No Play services and no Google servers: the token request fails and is only logged.
            CountDownLatch done = new CountDownLatch(1);
            // Runnable::run runs the listener on whatever thread completes the task. The latch
            // waits up to 20 seconds for the request to end, whether it succeeds or fails.
            FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(Runnable::run, t -> done.countDown());
            assertTrue(done.await(20, TimeUnit.SECONDS));
            // Idling the main looper lets Home's own listener on the same task run and write its
            // log line.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(ShadowLog.getLogsForTag("").stream()
                    .anyMatch(l -> l.msg.equals("Firebase token getInstanceId failed")));
            // The failed request leaves REG_ID unset, so nothing was stored.
            assertEquals("", prefs().getString(HomeActivity.REG_ID, ""));

            home.findViewById(R.id.btnOrder).performClick();
            // Even without a token, the order button still starts OrderActivity.
            assertEquals(OrderActivity.class.getName(),
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        } finally {
            FirebaseApp.getInstance().delete();
        }
    }
}
