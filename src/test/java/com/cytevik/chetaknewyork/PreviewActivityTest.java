/*
 * Exercises the order flow from draft to placed order. orderScreen signs a customer in and opens
 * the order screen from home, and preview types quantities across sections and finalizes to
 * PreviewActivity. The tests then edit, validate and place the draft. State passes between steps
 * through the "App" preferences (the draft's orderId, finalOrder, orderReport) and the app's local
 * database, which draft() reads back after each edit. Placing goes to the local service run by
 * ShopStub, whose log shows the request sent, and OrderHistoryActivityTest reuses these static
 * helpers.
 */
package com.cytevik.chetaknewyork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cytevik.chetaknewyork.db.DatabaseHelper;
import com.cytevik.chetaknewyork.model.Order;
import com.cytevik.chetaknewyork.views.HomeActivity;
import com.cytevik.chetaknewyork.views.OrderActivity;
import com.cytevik.chetaknewyork.views.PreviewActivity;
import com.cytevik.chetaknewyork.views.ReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Preview the draft and place the order. */
@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest extends ShopStub {

    /** The draft PreviewActivity works on (prefs orderId), as stored. */
    static String draft() {
        // Opens its own DatabaseHelper on the application context and closes it after one read. It
        // returns null when no order has the id held in prefs, which is how a deleted draft shows.
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        db.open();
        Order order = db.getOrderbyId(prefs().getInt("orderId", 0));
        db.close();
        return order == null ? null : order.getOrderString();
    }

    /** Signs in cust1, syncs on home and returns home's "Order" screen (extra orderId 0). */
    static ActivityController<OrderActivity> orderScreen() throws Exception {
        ShopStub.signIn("cust1", "pass1");
        // HomeActivity.onCreate asks Firebase for a token when none is stored; Firebase is not
        // set up under Robolectric, so a stored token is given.
        prefs().edit().putString("regId", "tok1").commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShopStub.settle();
        home.findViewById(R.id.btnOrder).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        // Home's Order button must start a new order, marked by extra orderId 0.
        assertEquals(0, next.getIntExtra("orderId", -1));
        // Returns the controller rather than the activity, so a test can later resume, pause and
        // destroy the order screen.
        return Robolectric.buildActivity(OrderActivity.class, next).setup();
    }

    /** Types the quantities into the first row of the first sections (one section each). */
    static PreviewActivity preview(ActivityController<OrderActivity> c, String... qtys) {
        OrderActivity order = c.get();
        // Section i gets qtys[i] in its first product row. Next advances one section before each
        // quantity after the first, so three quantities fill three sections.
        for (int i = 0; i < qtys.length; i++) {
            if (i > 0) {
                order.findViewById(R.id.ord_btn_nxt).performClick();
            }
            ((EditText) row(order.findViewById(R.id.productList), 0).findViewById(R.id.title)).setText(qtys[i]);
        }
        // Finalizing through the menu item starts PreviewActivity. The queue is then cleared and
        // the order screen paused and stopped, as when the preview covers it, so a test can resume
        // it later.
        shadowOf(order).clickMenuItem(R.id.action_finalize_order);
        Intent next = shadowOf(order).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), next.getComponent().getClassName());
        shadowOf(order).clearNextStartedActivities();
        c.pause().stop();
        return Robolectric.buildActivity(PreviewActivity.class, next).setup().get();
    }

    /**
     * Inflates a fresh row for pos on each call instead of reading an on-screen child, so it works
     * without any layout pass.
     */
    static View row(View list, int pos) {
        ListView lv = (ListView) list;
        return lv.getAdapter().getView(pos, null, lv);
    }

    private static EditText qty(PreviewActivity p, int pos) {
        return (EditText) row(p.findViewById(R.id.lv_preview), pos).findViewById(R.id.title);
    }

    @Test
    public void draftIsPreviewedEditedAndPlaced() throws Exception {
        ActivityController<OrderActivity> c = orderScreen();
        PreviewActivity p = preview(c, "3", "2", "4");
        ListView lv = p.findViewById(R.id.lv_preview);
        // Dairy: Milk & Cream, Cheese; Bakery: Bread
        int[] types = {1, 2, 0, 2, 0, 1, 2, 0};
        assertEquals(types.length, lv.getAdapter().getCount());
        for (int i = 0; i < types.length; i++) {
            assertEquals("row " + i, types[i], lv.getAdapter().getItemViewType(i));
        }
        assertEquals("Bakery", ((TextView) row(lv, 5).findViewById(R.id.textSeparator)).getText().toString());

        View milk = row(lv, 2);
        ((EditText) milk.findViewById(R.id.title)).setText("5");
        // Quantity and deal edits reach the stored draft with no save step, as the JSON read back
        // by draft() shows.
        milk.findViewById(R.id.ck_deal).performClick();
        ((EditText) milk.findViewById(R.id.et_preview_deal)).setText("1 free");
        assertTrue(draft(), draft().contains("\"Quantity\":\"5\"") && draft().contains("\"dealString\":\"1 free\""));

        // Deleting the cheese row asks for confirmation. The positive button plus idling the main
        // looper carries out the delete, after which the count falls from 8 to 6.
        row(lv, 4).findViewById(R.id.iv_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, lv.getAdapter().getCount());
        assertFalse(draft(), draft().contains("Cheddar"));

        // Saved before placing, so the end of the test can check that this draft's row is gone
        // from the database.
        int draftId = prefs().getInt("orderId", 0);
        ((EditText) p.findViewById(R.id.et_cust_po)).setText("PO-T4");
        p.findViewById(R.id.btn_place_order).performClick();
        ShopStub.settle();
        // The logged PlaceOrder request must carry the typed PO, the customer's company and the
        // deal text, showing that the edited draft is what was sent.
        assertTrue(ShopStub.logged("call PlaceOrder", "\"cust_po\": \"PO-T4\"", "\"Company_Id\": \"101\"", "1 free"));
        assertEquals("Order placed successfully.", ShadowToast.getTextOfLatestToast());
        // Placing sets both the finalOrder and orderReport flags to 1 and opens the report for
        // order id 6.
        assertEquals(1, prefs().getInt("finalOrder", 0));
        assertEquals(1, prefs().getInt("orderReport", 0));
        Intent report = shadowOf(p).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(6, report.getIntExtra("orderId", 0));
        ReportActivity r = Robolectric.buildActivity(ReportActivity.class, report).setup().get();
        ShopStub.settle();
        ListView lines = r.findViewById(R.id.lv_report);
        // Two report lines remain after the delete, with milk first at the edited quantity 5.
        assertEquals(2, lines.getAdapter().getCount());
        assertEquals("5", ((TextView) row(lines, 0).findViewById(R.id.tv_quantity)).getText().toString());

        // Resuming the order screen after placing makes it finish itself. The draft and the user's
        // saved orders are then gone from the local database.
        c.start().resume();
        assertTrue(c.get().isFinishing());
        c.pause().stop().destroy();
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        db.open();
        assertNull(db.getOrderbyId(draftId));
        assertEquals(0, db.getOrderListbyUser("Acme Deli").size());
        db.close();
    }

    @Test
    public void validateOrderIsTrueUntilEveryQuantityIsPositive() throws Exception {
        PreviewActivity p = preview(orderScreen(), "3");
        // validateOrder returns true when something is wrong. It returns false with a valid
        // quantity, and true for an empty, non-numeric, zero or negative quantity in the single
        // item row at 2.
        assertFalse(p.validateOrder());
        for (String bad : new String[] {"", "x", "0", "-2"}) {
            qty(p, 2).setText(bad);
            assertTrue("'" + bad + "'", p.validateOrder());
        }
        // Counts PlaceOrder requests before the tap, so the test can show that a refused order
        // sends none.
        int calls = calls();
        p.findViewById(R.id.btn_place_order).performClick();
        ShopStub.settle();
        assertEquals("Please enter Quantity of every item.", ShadowToast.getTextOfLatestToast());
        // No activity starts and the log gains no PlaceOrder line.
        assertNull(shadowOf(p).getNextStartedActivity());
        assertEquals(calls, calls());
    }

    @Test
    public void failedCallIsToastedAndKeepsTheDraft() throws Exception {
        PreviewActivity p = preview(orderScreen(), "3");
        String before = draft();
        assertNotNull(before);
        // Stopping the service makes the call fail at the connection. The finally block restarts
        // it, with a fresh log and data, so later tests in the class still have a service even if
        // the tap throws.
        ShopStub.stop();
        try {
            p.findViewById(R.id.btn_place_order).performClick();
            ShopStub.settle();
        } finally {
            ShopStub.start();
        }
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Service call failed"));
        assertNull(shadowOf(p).getNextStartedActivity());
        // The stored draft JSON is unchanged by the failed call.
        assertEquals(before, draft());
    }

    private static int calls() {
        int n = 0;
        // Takes the same LOG lock that the reader thread holds while appending, so the count is
        // never read mid-append.
        synchronized (ShopStub.LOG) {
            for (String line : ShopStub.LOG) {
                n += line.startsWith("call PlaceOrder") ? 1 : 0;
            }
        }
        return n;
    }
}
