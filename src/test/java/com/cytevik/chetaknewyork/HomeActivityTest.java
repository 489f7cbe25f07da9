/*
 * Tests HomeActivity after a customer sign-in. The @Before step clears the static sync flag, signs
 * in, drains the intent the login started and stores a token under HomeActivity.REG_ID. home()
 * builds, resumes and settles the activity. Tests then check the header, the GetAllProducts
 * request, the aisles and products DatabaseHelper stored, and the sync preference. Others cover a
 * retry on the next resume after a failed sync, skipping a product with a numeric field, counting
 * only the signed-in user's drafts, and the logout confirmation.
 */
package com.cytevik.chetaknewyork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.cytevik.chetaknewyork.core.ActivityHelper;
import com.cytevik.chetaknewyork.db.DatabaseHelper;
import com.cytevik.chetaknewyork.model.Order;
import com.cytevik.chetaknewyork.views.HomeActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** The customer home after a customer login, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends ShopStub {

    @Before
    public void signIn() throws Exception {
        // the sync flag is static and would stay set if an earlier test left a sync unfinished
        ReflectionHelpers.setStaticField(ActivityHelper.class, "isSynching", false);
        // Taking the login's started activity off the queue keeps later getNextStartedActivity
        // checks from seeing it.
        shadowOf(ShopStub.signIn("cust1", "pass1")).getNextStartedActivity();
        // a stored token keeps onCreate off the Firebase token request (HomeNotificationTest covers that path)
        prefs().edit().putString(HomeActivity.REG_ID, "tok1").commit();
    }

    private static ActivityController<HomeActivity> home() throws InterruptedException {
        // setup() drives create through resume, which starts the catalogue sync that settle then
        // waits out.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        ShopStub.settle();
        return home;
    }

    @Test
    public void homeShowsTheNameAndSyncsTheCatalogue() throws Exception {
        HomeActivity activity = home().get();
        assertEquals("Acme Deli", ((TextView) activity.findViewById(R.id.tv_home_header)).getText().toString());
        // The sync request carries company id 101 and company type 2 from the signed-in session.
        assertTrue(ShopStub.logged("call GetAllProducts", "\"Company_Id\": \"101\"", "\"Company_Type\": \"2\""));
        DatabaseHelper db = new DatabaseHelper(activity);
        db.open();
        // The synced catalogue holds two aisles.
        assertEquals(2, db.getAllAisles().size());
        // seven of the eight products carry a price for company type 2
        assertEquals(7, db.getAllProducts().size());
        db.close();
        // The sync preference ends with the company id once the catalogue is stored. The
        // failed-sync test relies on it staying empty otherwise.
        assertTrue(prefs().getString("sync", "").endsWith("101"));
    }

    @Test
    public void failedSyncRunsAgainOnTheNextResume() throws Exception {
        // With ShopStub stopped before home(), the first sync's requests fail.
        ShopStub.stop();
        ActivityController<HomeActivity> home = home(); // the service is down: every sync request fails
        // An empty sync value shows no sync completed, which is what lets the next resume try
        // again.
        assertEquals("", prefs().getString("sync", ""));
        ShopStub.start();
        // A fresh sign-in gives a new session now that ShopStub is running again.
        ShopStub.signIn("cust1", "pass1"); // a new session once the service is back
        // pause then resume re-enters onResume, where the sync is retried. settle lets it finish
        // before the product count is read.
        home.pause().resume();
        ShopStub.settle();
        DatabaseHelper db = new DatabaseHelper(home.get());
        db.open();
        assertEquals(7, db.getAllProducts().size());
        db.close();
    }

    @Test
    public void productWithANumericFieldIsSkippedAndTheRestStored() throws Exception {
        JSONObject product = new JSONObject();
        // Each field name in this list gets the string 1, giving one product whose values are all
        // strings.
        for (String field : new String[] {"SortB#", "UPC", "Groupitem", "Name", "Item_#", "Aisle_name",
                "Section_name", "Description1", "Brand_Name", "Def_quantity", "Monthly", "Yearly", "Quantity",
                "Weight_lb", "Def_unit", "Price"}) {
            product.put(field, "1");
        }
        // The toString copy differs only in Weight_lb, which becomes the number 2.5 instead of a
        // string.
        JSONObject numeric = new JSONObject(product.toString()).put("Weight_lb", 2.5);
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        db.open();
        // The numeric product comes first. A count of 1 shows it was skipped and the loop still
        // stored the next one.
        db.createProducts(new JSONArray().put(numeric).put(product));
        assertEquals(1, db.getAllProducts().size());
        db.close();
    }

    @Test
    public void continueOrderCountsThisUsersDraftsOnResume() throws Exception {
        ActivityController<HomeActivity> home = home();
        Button button = home.get().findViewById(R.id.btnContinueOrder);
        assertEquals("Continue Current Order(0)", button.getText().toString());
        DatabaseHelper db = new DatabaseHelper(home.get());
        db.open();
        // One draft belongs to the signed-in display name and one to another user, so only the
        // first should count.
        for (String user : new String[] {"Acme Deli", "Someone Else"}) {
            Order draft = new Order();
            draft.setUserId(user);
            draft.setOrderString("[]");
            draft.setCreatedOn("01/12/2026");
            db.createOrder(draft);
        }
        db.close();
        // The button label is refreshed on resume, so pause and resume are needed to see the new
        // drafts.
        home.pause().resume();
        ShopStub.settle();
        // The count is 1, not 2, because the other user's draft is left out.
        assertEquals("Continue Current Order(1)", button.getText().toString());
    }

    @Test
    public void logoutYesClearsTheCompanyAndOpensLogin() throws Exception {
        HomeActivity activity = home().get();
        activity.findViewById(R.id.btnLogout).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want Exit and Logout ?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the Yes click posted before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Reading with default x and getting empty shows Company_Id was set to an empty string
        // rather than removed.
        assertEquals("", prefs().getString("Company_Id", "x"));
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
