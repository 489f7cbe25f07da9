/*
 * Robolectric tests that push a GCM receive broadcast through the app and check the notification
 * it posts and the screen its tap opens. deliver sends the broadcast and idles the main looper so
 * the receiver runs. It then takes the service start the receiver queued and runs that
 * IntentService by hand, because Robolectric only records service starts. Last, it reads the
 * single posted notification and returns the intent behind its tap. The invoice test signs in
 * first, so the opened statement can load the customer's data from ShopStub.
 */
package com.cytevik.chetaknewyork.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.cytevik.chetaknewyork.MainActivity;
import com.cytevik.chetaknewyork.R;
import com.cytevik.chetaknewyork.ShopStub;
import com.cytevik.chetaknewyork.core.AppConstants;
import com.cytevik.chetaknewyork.views.AcountStatementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A GCM message through GcmBroadcastReceiver and GCMNotificationIntentService. */
@RunWith(RobolectricTestRunner.class)
public class GCMNotificationIntentServiceTest extends ShopStub {

    /** Broadcasts a GCM message of the given type; returns the intent the posted notification opens. */
    private static Intent deliver(String type) {
        Application app = RuntimeEnvironment.getApplication();
        // The message text rides under AppConstants.MSG_KEY and the "type" extra chooses the
        // screen: "invoice" leads to the statement and "order" to MainActivity.
        Intent gcm = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .putExtra(AppConstants.MSG_KEY, "Invoice 42 is ready").putExtra("type", type);
        app.sendBroadcast(gcm);
        // Broadcasts are dispatched on the main looper, so idling it is what runs the receiver and
        // lets it queue the service start.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GCMNotificationIntentService.class.getName(), started.getComponent().getClassName());
        // The recorded start intent is handed to a service built here, and handleIntent runs its
        // work synchronously on the test thread.
        Robolectric.buildIntentService(GCMNotificationIntentService.class, started).create().handleIntent();

        List<Notification> all = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        // Exactly one notification is expected; a receiver that posted twice, or a service that
        // posted nothing, fails here.
        assertEquals(1, all.size());
        Notification n = all.get(0);
        assertEquals("Invoice 42 is ready", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // contentIntent is a PendingIntent, and its shadow gives back the Intent it wraps, which
        // is what a tap would launch.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    @Test
    public void invoiceMessageOpensTheSignedInCustomersStatement() throws Exception {
        ShopStub.signIn("cust1", "pass1");
        Intent tapped = deliver("invoice");
        assertEquals(AcountStatementActivity.class.getName(), tapped.getComponent().getClassName());
        // The tapped intent is launched as is, so the company id it carries must come from the
        // signed-in cust1.
        AcountStatementActivity statement = Robolectric.buildActivity(AcountStatementActivity.class, tapped)
                .setup().get();
        ShopStub.settle();
        // The logged call for company 101 and the six rows show that the notification path loads
        // the same statement as a direct customer launch.
        assertTrue(ShopStub.logged("call CustAccountSatement", "\"Company_Id\": \"101\""));
        assertEquals(6, ((ListView) statement.findViewById(R.id.lv_account)).getCount());
    }

    @Test
    public void otherMessageOpensMainScreen() {
        // A type other than "invoice", here "order", falls back to MainActivity.
        assertEquals(MainActivity.class.getName(), deliver("order").getComponent().getClassName());
    }
}
