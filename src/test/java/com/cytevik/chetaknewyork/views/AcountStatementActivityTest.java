/*
 * Robolectric tests of the account statement screen, run with ShopStub started once for the class
 * and stopped afterwards. A customer opens the screen with IsProxy false and a Company_Id. A proxy
 * reaches it from ProxyHomeActivity and picks a customer in a spinner, and each real pick issues a
 * CustAccountSatement call. openCustomerStatement, row and text are package-visible so the invoice
 * and memo tests can open the statement and tap its rows. Other cases cover ageing of dues, an
 * undated entry, a comma-decimal locale, and missing or empty launch extras.
 */
package com.cytevik.chetaknewyork.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.cytevik.chetaknewyork.MainActivity;
import com.cytevik.chetaknewyork.ProxyHomeActivity;
import com.cytevik.chetaknewyork.R;
import com.cytevik.chetaknewyork.ShopStub;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

/** Account statement for a customer and, through the spinner, for a proxy's customer. */
@RunWith(RobolectricTestRunner.class)
public class AcountStatementActivityTest {

    /**
     * The property must be set before any activity is built, because Robolectric reads it when
     * spinners select.
     */
    @BeforeClass
    public static void startStub() throws Exception {
        // real Spinner selection (one onItemSelected after layout), not the shadow's extra direct call
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        ShopStub.start();
    }

    @AfterClass
    public static void stopStub() throws Exception {
        // Clearing it again keeps the real-selection behaviour from leaking into later test
        // classes.
        System.clearProperty("robolectric.useRealSpinnerSelection");
        ShopStub.stop();
    }

    /** Opens the statement as HomeActivity does for a signed-in customer (cust1, company 101). */
    static AcountStatementActivity openCustomerStatement() throws Exception {
        ShopStub.signIn("cust1", "pass1");
        // These extras match what HomeActivity passes for a customer: not a proxy, plus the
        // customer's company.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AcountStatementActivity.class)
                .putExtra("IsProxy", false).putExtra("Company_Id", "101");
        AcountStatementActivity activity = Robolectric.buildActivity(AcountStatementActivity.class, intent)
                .setup().get();
        // Waiting here means callers find the list already filled from the server reply.
        ShopStub.settle();
        shadowOf(activity).clearNextStartedActivities(); // drop the sign-in's HomeActivity
        return activity;
    }

    /** The row view the statement list shows at a position. */
    static View row(AcountStatementActivity activity, int position) {
        ListView lv = activity.findViewById(R.id.lv_account);
        // getView with a null convertView inflates a fresh row on every call, so each call returns
        // a new view. Clicks on it still reach the listeners the adapter attached.
        return lv.getAdapter().getView(position, null, lv);
    }

    static String text(View row, int id) {
        // The view under the id must be a TextView, or the cast throws.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void customerSeesStatementRowsAndDuesByAge() throws Exception {
        AcountStatementActivity activity = openCustomerStatement();
        assertTrue(ShopStub.logged("call CustAccountSatement", "\"Company_Id\": \"101\""));
        ListAdapter rows = ((ListView) activity.findViewById(R.id.lv_account)).getAdapter();
        // Six entries, including the undated opening balance that sits last at position 5.
        assertEquals(6, rows.getCount());

        View first = row(activity, 0);
        assertEquals("1150", text(first, R.id.tv_account_invoice_no));
        // Dates appear as day, short month and four-digit year, and amounts with two decimals.
        assertEquals("14-Aug-2026", text(first, R.id.tv_account_date));
        assertEquals("**Invoice**", text(first, R.id.tv_account_desc));
        assertEquals("122.90", text(first, R.id.tv_account_amount));
        assertEquals("13-Sep-2026", text(first, R.id.tv_account_date_due));
        assertEquals("45.00", text(first, R.id.tv_account_bal_due));
        // the settled payment has no balance and no due date
        assertEquals("", text(row(activity, 1), R.id.tv_account_bal_due));
        assertEquals("", text(row(activity, 1), R.id.tv_account_date_due));
        // and is no link: tapping it opens nothing
        row(activity, 1).findViewById(R.id.tv_account_desc).performClick();
        // Null is only meaningful because openCustomerStatement already cleared the queued
        // HomeActivity start.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // the stand-in ages the entries by today's date, so the expected buckets follow the shown ages
        float[] due = new float[4];
        // Each row with a balance is bucketed by its shown age: index = min(days / 30, 3). For
        // example, 75 days gives 2, the "60>" bucket, and 120 days gives 3, capped at "90>".
        // Settled rows with an empty balance are skipped.
        for (int i = 0; i < rows.getCount(); i++) {
            View r = row(activity, i);
            String bal = text(r, R.id.tv_account_bal_due);
            if (!bal.isEmpty()) {
                // The age cell reads like "37 Days", so the suffix is stripped before parsing.
                int days = Integer.parseInt(text(r, R.id.tv_account_days_old).replace(" Days", ""));
                due[Math.min(days / 30, 3)] += Float.parseFloat(bal);
            }
        }
        // String.format uses the default locale for %.2f, just as the activity's own header is
        // built. The total is fixed and does not depend on age, so the four buckets must add up to
        // it.
        assertEquals(String.format("Dues : Cur> $ %.2f 30> $ %.2f\n60> $ %.2f  90> $ %.2f\nTotal Due> $ 133.56",
                due[0], due[1], due[2], due[3]),
                ((TextView) activity.findViewById(R.id.account_header_1)).getText().toString());
    }

    @Test
    public void proxyPicksACustomerAndSeesThatStatement() throws Exception {
        ShopStub.signIn("proxy1", "pass2");
        // Built without an intent, the proxy home depends on the proxy1 sign-in stored just
        // before.
        ProxyHomeActivity home = Robolectric.buildActivity(ProxyHomeActivity.class).setup().get();
        ShopStub.settle();
        home.findViewById(R.id.btnViewAccountStatement).performClick();
        // The button's started intent carries the proxy flag, so it is reused as is to build the
        // statement.
        Intent intent = shadowOf(home).getNextStartedActivity();
        AcountStatementActivity activity = Robolectric.buildActivity(AcountStatementActivity.class, intent)
                .setup().get();
        ShopStub.settle();

        Spinner spinner = activity.findViewById(R.id.spinnerUserList);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        // Three entries: a placeholder at 0 and then the proxy's customers. Entry 2 has the 1002
        // label but requests company 102, as the log check below shows.
        assertEquals(3, spinner.getCount());
        assertEquals("1002 - Brooklyn Bagel Co", spinner.getItemAtPosition(2));
        // Nothing loads until a real customer is chosen.
        assertEquals(0, ((ListView) activity.findViewById(R.id.lv_account)).getCount());

        spinner.setSelection(2);
        // Idling delivers onItemSelected, and settle then waits for the statement call it issues.
        shadowOf(Looper.getMainLooper()).idle();
        ShopStub.settle();
        assertTrue(ShopStub.logged("call CustAccountSatement", "\"Company_Id\": \"102\""));
        assertEquals(2, ((ListView) activity.findViewById(R.id.lv_account)).getCount());
        assertEquals("1205", text(row(activity, 0), R.id.tv_account_invoice_no));

        // back to the placeholder: the statement is cleared
        spinner.setSelection(0);
        // No settle is needed here: choosing the placeholder only clears the list and header.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((ListView) activity.findViewById(R.id.lv_account)).getCount());
        assertEquals("", ((TextView) activity.findViewById(R.id.account_header_1)).getText().toString());

        // the same customer again loads its statement again
        spinner.setSelection(2);
        // The position changed since the last selection, so picking 2 again fires a new selection
        // and a new call.
        shadowOf(Looper.getMainLooper()).idle();
        ShopStub.settle();
        assertEquals(2, ((ListView) activity.findViewById(R.id.lv_account)).getCount());
    }

    @Test
    public void entryWithoutADateIsListedWithTheRest() throws Exception {
        // Row 5 is the last entry, the one without a date.
        View undated = row(openCustomerStatement(), 5);
        assertEquals("Opening balance", text(undated, R.id.tv_account_desc));
        assertEquals("", text(undated, R.id.tv_account_date_due));
    }

    @Test
    public void commaDecimalLocaleKeepsTheStatement() throws Exception {
        Locale locale = Locale.getDefault();
        // The German locale formats and parses with a decimal comma. The screen must still read
        // the server's amounts and show them with a point.
        Locale.setDefault(Locale.GERMANY);
        try {
            AcountStatementActivity activity = openCustomerStatement();
            assertEquals(6, ((ListView) activity.findViewById(R.id.lv_account)).getCount());
            assertEquals("122.90", text(row(activity, 0), R.id.tv_account_amount));
        } finally {
            // Restoring the saved default in finally keeps later tests from running under the
            // German locale.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void launchWithMissingExtrasDoesNotCrash() throws Exception {
        // no extras at all: back to the login screen
        AcountStatementActivity bare = Robolectric.buildActivity(AcountStatementActivity.class).setup().get();
        // With no extras at all, the screen goes back to MainActivity instead of loading anything.
        assertEquals(MainActivity.class.getName(),
                shadowOf(bare).getNextStartedActivity().getComponent().getClassName());
        // the proxy flag without a company: the customer spinner
        Intent proxy = new Intent(RuntimeEnvironment.getApplication(), AcountStatementActivity.class)
                .putExtra("IsProxy", true);
        AcountStatementActivity picker = Robolectric.buildActivity(AcountStatementActivity.class, proxy)
                .setup().get();
        // With the proxy flag set but no company, the customer picker is shown. The settle then
        // lets the customer-list call finish inside this test.
        assertEquals(View.VISIBLE, picker.findViewById(R.id.spinnerUserList).getVisibility());
        ShopStub.settle();
    }

    @Test
    public void customerLaunchWithoutCompanyReturnsToLogin() throws Exception {
        // An empty Company_Id is handled like a missing one: the screen goes to MainActivity and
        // finishes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AcountStatementActivity.class)
                .putExtra("IsProxy", false).putExtra("Company_Id", "");
        AcountStatementActivity activity = Robolectric.buildActivity(AcountStatementActivity.class, intent)
                .setup().get();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        ShopStub.settle();
    }
}
