/*
 * Tests MainActivity sign-in through ShopStub.signIn, which returns the activity the credentials
 * were entered in. Tests read the next started activity, the preferences written on success and
 * the latest toast. A customer goes to HomeActivity and a proxy to ProxyHomeActivity, while a
 * refused or empty login starts nothing. A stored customer session routes straight to
 * HomeActivity, and the forgot-password link opens its own screen.
 */
package com.cytevik.chetaknewyork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;


import com.cytevik.chetaknewyork.views.ForgotPasswordActivity;
import com.cytevik.chetaknewyork.views.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Sign in against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ShopStub {

    @Test
    public void customerSignsInAndOpensHome() throws Exception {
        MainActivity activity = ShopStub.signIn("cust1", "pass1");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Each default differs from the expected value, so a missing key fails the check instead
        // of passing by accident.
        assertEquals("101", prefs().getString("Company_Id", ""));
        assertEquals("Acme Deli", prefs().getString("Name", ""));
        assertEquals(false, prefs().getBoolean("IsProxy", true));
        // the session key the stand-in issued is written to no log line
        String key = prefs().getString("Key", "");
        // An empty key would make contains match every message, so a non-empty key is required
        // first.
        assertFalse(key.isEmpty());
        // Every captured log message is scanned, and the message itself is the failure text if the
        // key shows up.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains(key));
        }
    }

    @Test
    public void proxySignsInAndOpensProxyHome() throws Exception {
        MainActivity activity = ShopStub.signIn("proxy1", "pass2");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProxyHomeActivity.class.getName(), next.getComponent().getClassName());
        // A proxy login stores its Packout_Id and sets IsProxy to true.
        assertEquals("7", prefs().getString("Packout_Id", ""));
        assertEquals(true, prefs().getBoolean("IsProxy", false));
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServiceMessage() throws Exception {
        MainActivity activity = ShopStub.signIn("cust1", "nope");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Invalid user name or password", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyCall() throws Exception {
        // An empty password with a user name is enough for the refusal, and no activity is
        // started.
        MainActivity activity = ShopStub.signIn("cust1", "");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(" Enter username or password.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedCustomerSessionSkipsTheForm() {
        // With a Company_Id stored and IsProxy false, launching MainActivity forwards to
        // HomeActivity without any form input.
        prefs().edit().putString("Company_Id", "101").putBoolean("IsProxy", false).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forgotPasswordLinkOpensItsScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tv_forgot_password).performClick();
        assertEquals(ForgotPasswordActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
