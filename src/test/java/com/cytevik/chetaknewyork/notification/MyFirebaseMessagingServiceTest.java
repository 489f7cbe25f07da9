/*
 * Tests that MyFirebaseMessagingService turns both kinds of Firebase message, data-only and
 * notification, into one posted notification whose tap opens MainActivity. The first test also
 * confirms that the manifest routes MESSAGING_EVENT to this service. Each test calls
 * onMessageReceived directly on a service Robolectric sets up, then checks the result with
 * assertPosted. assertPosted relies on Robolectric resetting the notification manager between
 * tests, so each test sees only its own notification.
 */
package com.cytevik.chetaknewyork.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cytevik.chetaknewyork.MainActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Firebase messages become notifications that open the app. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /** The one notification posted: its text and the screen its tap opens. */
    private static void assertPosted(String text) {
        Application app = RuntimeEnvironment.getApplication();
        List<Notification> all = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, all.size());
        Notification n = all.get(0);
        // EXTRA_TEXT holds the notification's content text, which the service takes from the
        // message.
        assertEquals(text, n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(MainActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void dataMessageBecomesNotification() {
        // The manifest hands MESSAGING_EVENT to the app's service ahead of the library's own.
        Application app = RuntimeEnvironment.getApplication();
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        // resolveService with no flags returns the component the manifest declares for this action
        // in the app's package. If the library's own service won, this name would differ.
        assertEquals(MyFirebaseMessagingService.class.getName(),
                app.getPackageManager().resolveService(event, 0).serviceInfo.name);

        // A data message carries its text under the "message" key; no notification block is
        // present.
        Robolectric.setupService(MyFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage.Builder("x@gcm").addData("message", "hello").build());
        assertPosted("hello");
    }

    @Test
    public void notificationMessageBecomesNotification() {
        Bundle payload = new Bundle();
        // The "e" flag set to "1" makes RemoteMessage treat the bundle as a notification message.
        // Its title and body are then read from the gcm.notification keys, and the body becomes
        // the posted text.
        payload.putString("gcm.notification.e", "1");
        payload.putString("gcm.notification.title", "Chetak");
        payload.putString("gcm.notification.body", "Your order shipped");
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(payload));
        assertPosted("Your order shipped");
    }
}
