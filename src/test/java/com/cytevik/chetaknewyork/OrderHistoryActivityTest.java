/*
 * Drives the order-history screen under Robolectric against the local service that ShopStub runs,
 * reaching it the way a user does. A button on the customer or proxy home starts
 * OrderHistoryActivity, and history() rebuilds that intent into a live activity and waits for its
 * service call. Rows are found by the order reference the adapter renders, so no test depends on
 * row order. One test first places an order through PreviewActivityTest's helpers and so shares
 * their sign-in and draft setup. Another signs in the proxy and checks rows across companies, and
 * a third plants a session key that the service refuses.
 */
package com.cytevik.chetaknewyork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytevik.chetaknewyork.views.HomeActivity;
import com.cytevik.chetaknewyork.views.OrderHistoryActivity;
import com.cytevik.chetaknewyork.views.PreviewActivity;
import com.cytevik.chetaknewyork.views.ReportActivity;

import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Placed orders of one customer or of all the proxy's customers. */
@RunWith(RobolectricTestRunner.class)
public class OrderHistoryActivityTest extends ShopStub {

    /** Clicks the button and opens the history screen it starts. */
    private static ListView history(Activity from, int button) throws Exception {
        // Clicking only queues the intent in the shadow activity, and nothing is created until it
        // is built below. Callers clear earlier queued intents first, or this could read a stale
        // one.
        from.findViewById(button).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(OrderHistoryActivity.class.getName(), next.getComponent().getClassName());
        // setup() runs create, start and resume. settle() then lets the history request on the
        // serial AsyncTask executor finish and its callback fill the list before the list is read.
        OrderHistoryActivity activity = Robolectric.buildActivity(OrderHistoryActivity.class, next).setup().get();
        ShopStub.settle();
        return activity.findViewById(R.id.lv_order_history);
    }

    /**
     * Inflates each adapter row fresh, with no view to recycle, and matches the reference text,
     * which the adapter shows as "DPMB" plus the order number. If no row matches, it throws an
     * AssertionError naming the number, so a missing order fails the test directly.
     */
    private static View row(ListView lv, String orderNo) {
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            if (((TextView) row.findViewById(R.id.tv_order_ref)).getText().toString().equals("DPMB" + orderNo)) {
                return row;
            }
        }
        throw new AssertionError("no order " + orderNo);
    }

    private static String status(View row) {
        return ((TextView) row.findViewById(R.id.tv_order_status)).getText().toString();
    }

    @Test
    public void customerSeesItsOrdersIncludingOneJustPlaced() throws Exception {
        // Places a one-section draft with quantity 3 before opening history, so the expected count
        // of 4 includes this new order, 1210.
        PreviewActivity p = PreviewActivityTest.preview(PreviewActivityTest.orderScreen(), "3");
        p.findViewById(R.id.btn_place_order).performClick();
        ShopStub.settle();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Drops intents queued before the click, so history() reads the one the button starts.
        shadowOf(home).clearNextStartedActivities();
        ListView lv = history(home, R.id.btnViewOrderHistory);
        assertTrue(ShopStub.logged("call ViewCustomer_Orders", "\"Company_Id\": \"101\""));
        assertEquals(4, lv.getAdapter().getCount());
        View placed = row(lv, "1210");
        assertEquals("Placed", status(placed));
        // Tapping the row's view link opens the report, and the test expects orderId 6 for the
        // order just placed.
        placed.findViewById(R.id.tv_draft_view).performClick();
        Intent report = shadowOf((Activity) lv.getContext()).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertTrue(report.getBooleanExtra("IsProxy", false));
        assertEquals(6, report.getIntExtra("orderId", 0));
    }

    @Test
    public void proxySeesAllItsCustomersOrders() throws Exception {
        // Signing in as the proxy stores the session that the all-orders request sends; the logged
        // call carries login id 55.
        ShopStub.signIn("proxy1", "pass2");
        ProxyHomeActivity home = Robolectric.buildActivity(ProxyHomeActivity.class).setup().get();
        ShopStub.settle();
        shadowOf(home).clearNextStartedActivities();
        ListView lv = history(home, R.id.btnViewAllOrderHistory);
        assertTrue(ShopStub.logged("call ViewAll_Orders", "\"Login_Id\": \"55\""));
        // A TreeSet sorts and de-duplicates the company ids, so the string comparison holds
        // however many rows each company has and in whatever order the service returns them.
        Set<String> companies = new TreeSet<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            companies.add(((TextView) row.findViewById(R.id.tv_order_com_id)).getText().toString());
        }
        assertEquals("[101, 102]", companies.toString());
        assertEquals("Placed", status(row(lv, "1205")));
        View canceled = row(lv, "1209");
        assertEquals("Canceled", status(canceled));
        // The canceled order 1209 belongs to customer 1002, and its view link still opens a
        // report, with orderId 5.
        assertEquals("1002", ((TextView) canceled.findViewById(R.id.tv_order_cust_no)).getText().toString());
        canceled.findViewById(R.id.tv_draft_view).performClick();
        assertEquals(5, shadowOf((Activity) lv.getContext()).getNextStartedActivity().getIntExtra("orderId", 0));
    }

    @Test
    public void refusedSessionIsToastedAndShowsTheEmptyText() throws Exception {
        ShopStub.signIn("cust1", "pass1");
        // Replaces the stored session key with one the service does not accept, so the history
        // call is refused. The activity is then built directly with the extras the home button
        // would send.
        PreviewActivityTest.prefs().edit().putString("Key", "stale").commit();
        Intent intent = new Intent().putExtra("IsProxy", false).putExtra("Company_Id", "101");
        OrderHistoryActivity activity = Robolectric.buildActivity(OrderHistoryActivity.class, intent).setup().get();
        ShopStub.settle();
        assertEquals("Invalid AuthKey", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_empty).getVisibility());
        // Passes for an adapter of any kind, as long as it holds no rows.
        assertFalse(((ListView) activity.findViewById(R.id.lv_order_history)).getAdapter().getCount() > 0);
    }
}
