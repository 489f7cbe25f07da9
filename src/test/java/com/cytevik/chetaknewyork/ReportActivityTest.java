/*
 * Opens ReportActivity for a placed order id under a signed-in customer and checks the lines it
 * fetches from the local service run by ShopStub. One test uses an order the service knows and
 * another an id it rejects.
 */
package com.cytevik.chetaknewyork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytevik.chetaknewyork.views.ReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The lines of a placed order. */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest extends ShopStub {

    /**
     * Signs in first so the request carries a valid session, then passes the order id and proxy
     * flag as extras. settle() lets the PrintOrder call return before the list is read.
     */
    private static ReportActivity report(int orderId) throws Exception {
        ShopStub.signIn("cust1", "pass1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class)
                .putExtra("IsProxy", true).putExtra("orderId", orderId);
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        ShopStub.settle();
        return activity;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void placedOrderLinesAreListed() throws Exception {
        ReportActivity activity = report(3);
        // The order id reaches the service as FileId.
        assertTrue(ShopStub.logged("call PrintOrder", "\"FileId\": \"3\""));
        assertEquals("Order Report", activity.getSupportActionBar().getTitle().toString());
        ListView lv = activity.findViewById(R.id.lv_report);
        assertEquals(2, lv.getAdapter().getCount());
        View first = lv.getAdapter().getView(0, null, lv);
        // As the adapter binds them, tv_item holds the item number 1001 and tv_itemNo holds the
        // product name.
        assertEquals("1001", text(first, R.id.tv_item));
        assertEquals("Whole Milk 1 Gal", text(first, R.id.tv_itemNo));
        assertEquals("6", text(first, R.id.tv_quantity));
        // a recycled row shows the other line
        View second = lv.getAdapter().getView(1, first, lv);
        assertEquals("Kaiser Rolls 12ct", text(second, R.id.tv_itemNo));
        assertEquals("3", text(second, R.id.tv_quantity));
    }

    @Test
    public void unknownOrderShowsTheServiceError() throws Exception {
        // The service rejects id 99, and the screen toasts its error, leaves the list empty and
        // shows the empty-text view.
        ReportActivity activity = report(99);
        assertEquals("Unknown FileId", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) activity.findViewById(R.id.lv_report)).getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_empty).getVisibility());
    }
}
