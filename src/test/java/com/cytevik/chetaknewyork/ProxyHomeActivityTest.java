/*
 * Checks the proxy home after a proxy login. It covers the customer spinner filled from the
 * service, buttons shown or hidden by stored permission flags, "view as", which copies the chosen
 * customer's company into the session and opens the customer home in proxy mode, and logout. Each
 * test starts from a fresh proxy sign-in made in the @Before method and builds ProxyHomeActivity
 * itself, waiting for its customer-list call. Intents started by viewAs are built into
 * HomeActivity to check what that screen does with the stored customer data.
 */
package com.cytevik.chetaknewyork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.cytevik.chetaknewyork.core.ActivityHelper;
import com.cytevik.chetaknewyork.views.HomeActivity;
import com.cytevik.chetaknewyork.views.OrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The proxy home after a proxy login, and "view as" a customer, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProxyHomeActivityTest extends ShopStub {

    @Before
    public void signIn() throws Exception {
        // the sync flag is static and would stay set if an earlier test left a sync unfinished
        ReflectionHelpers.setStaticField(ActivityHelper.class, "isSynching", false);
        // Signing in leaves the intent for the proxy home queued on the login screen. Reading it
        // here discards it, since each test builds the proxy home itself.
        shadowOf(ShopStub.signIn("proxy1", "pass2")).getNextStartedActivity();
    }

    /**
     * Built without the login's intent. settle() waits for the customer-list request, so the
     * spinner is filled by the time the activity is returned.
     */
    private static ProxyHomeActivity proxyHome() throws InterruptedException {
        ProxyHomeActivity activity = Robolectric.buildActivity(ProxyHomeActivity.class).setup().get();
        ShopStub.settle();
        return activity;
    }

    @Test
    public void proxyHomeListsItsCustomersAndPermittedButtons() throws Exception {
        ProxyHomeActivity activity = proxyHome();
        assertTrue(ShopStub.logged("call Get_ProxyCustomers", "\"Login_Id\": \"55\""));
        assertEquals("Metro Buying Group", ((TextView) activity.findViewById(R.id.tv_home_header)).getText().toString());
        Spinner spinner = activity.findViewById(R.id.spinnerUserList);
        // Three entries: the placeholder prompt at 0, then one "number - name" entry for each
        // customer the service returned.
        assertEquals(3, spinner.getAdapter().getCount());
        assertEquals("<< Select Customer >>", spinner.getAdapter().getItem(0));
        assertEquals("1001 - Acme Deli", spinner.getAdapter().getItem(1));
        assertEquals("1002 - Brooklyn Bagel Co", spinner.getAdapter().getItem(2));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnViewAccountStatement).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnTracebilityReport).getVisibility());
    }

    @Test
    public void withoutPermissionsStatementAndTraceabilityAreHidden() throws Exception {
        // Written after sign-in and before the screen is built, because the screen reads them
        // while setting up its buttons.
        prefs().edit().putString("Permission", "0").putString("EnableTraceReport", "0").commit();
        ProxyHomeActivity activity = proxyHome();
        assertEquals(View.GONE, activity.findViewById(R.id.btnViewAccountStatement).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btnTracebilityReport).getVisibility());
    }

    @Test
    public void viewAsWithoutACustomerIsRefused() throws Exception {
        // Row 0 is the placeholder, so no intent starts and a toast asks for a customer.
        assertNull(viewAs(proxyHome(), 0));
        assertEquals(" Please Select proxy User", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void viewAsStoresTheCustomerAndOpensHomeInProxyMode() throws Exception {
        Intent next = viewAs(proxyHome(), 2);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // View as stores the spinner label as the session name, and the customer's company id and
        // type under the company keys.
        assertEquals("1002 - Brooklyn Bagel Co", prefs().getString("Name", ""));
        assertEquals("102", prefs().getString("PREF_COMPANY_ID", ""));
        assertEquals("4", prefs().getString("PREF_COMPANY_TYPE", ""));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        ShopStub.settle(); // let its catalogue sync end, so no sync is left running
        // In proxy mode the customer home relabels logout to leave the proxy view and hides the
        // feedback button.
        assertEquals("Log Out From Proxy", ((Button) home.findViewById(R.id.btnLogout)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.btnFeedback).getVisibility());
    }

    /**
     * Fault fixed in the app: the customer number was stored under the company-type key, so the
     * catalogue sync after "view as" sent "1002" as Company_Type.
     */
    @Test
    public void catalogueSyncAfterViewAsSendsTheCustomersCompanyType() throws Exception {
        Intent next = viewAs(proxyHome(), 2);
        // Building the customer home starts its catalogue sync, and settle() waits for that
        // request to be logged.
        Robolectric.buildActivity(HomeActivity.class, next).setup();
        ShopStub.settle();
        // The sync must send company 102 with type 4, while the customer number 1002 is stored
        // under its own key.
        assertTrue(ShopStub.logged("call GetAllProducts", "\"Company_Id\": \"102\"", "\"Company_Type\": \"4\""));
        assertEquals("1002", prefs().getString("PREF_CUSTOMER_NO", ""));
        OrderActivity order = Robolectric.buildActivity(OrderActivity.class).setup().get();
        // OrderActivity picks the customer number up into its customerNumber field from that key.
        assertEquals("1002", ReflectionHelpers.getField(order, "customerNumber"));
    }

    @Test
    public void logoutYesEndsTheProxySession() throws Exception {
        ProxyHomeActivity activity = proxyHome();
        activity.findViewById(R.id.btnLogout).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming runs the logout, and idling the looper lets the dialog's click finish before
        // the checks. The defaults true and "x" make the checks fail if the keys were simply
        // removed, so logout must write false and an empty name.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, prefs().getBoolean("IsProxy", true));
        assertEquals("", prefs().getString("ProxyLoginName", "x"));
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
