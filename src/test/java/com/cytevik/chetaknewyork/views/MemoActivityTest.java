/*
 * Follows a credit memo row of the statement into MemoActivity. The tap starts the activity, which
 * calls CustomerMemoGrid with the company and the memo's order number. It then fills five header
 * lines and a grid with one line per credited item.
 */
package com.cytevik.chetaknewyork.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytevik.chetaknewyork.R;
import com.cytevik.chetaknewyork.ShopStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A credit memo row of the statement opens the memo with its header and grid rows. */
@RunWith(RobolectricTestRunner.class)
public class MemoActivityTest extends ShopStub {

    private static String text(View parent, int id) {
        // The view under the id must be a TextView, or the cast throws.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void creditMemoRowShowsHeaderAndGrid() throws Exception {
        AcountStatementActivity statement = AcountStatementActivityTest.openCustomerStatement();
        // row 4 is credit memo 005001
        AcountStatementActivityTest.row(statement, 4).findViewById(R.id.tv_account_desc).performClick();
        Intent intent = shadowOf(statement).getNextStartedActivity();
        assertEquals(MemoActivity.class.getName(), intent.getComponent().getClassName());

        MemoActivity activity = Robolectric.buildActivity(MemoActivity.class, intent).setup().get();
        ShopStub.settle();
        assertTrue(ShopStub.logged("call CustomerMemoGrid", "\"Company_Id\": \"101\"", "\"OrderNo\": \"005001\""));
        // The window's decor view is used as the search root so the header ids are found anywhere
        // in the layout.
        View root = activity.getWindow().getDecorView();
        // The memo number "005001" is shown without its leading zeros, as 5001.
        assertEquals("Credit Memo # 5001", text(root, R.id.tv_memo1));
        assertEquals("Customer: 1001 - Acme Deli", text(root, R.id.tv_memo2));
        // Only the ending is checked, because tv_memo3 holds other text before the total.
        assertTrue(text(root, R.id.tv_memo3).endsWith("Total credit: $6.98"));
        assertEquals("Shipping: Picked up by driver", text(root, R.id.tv_memo4));
        assertEquals("Payment: Credit to account", text(root, R.id.tv_memo5));

        ListView lv = activity.findViewById(R.id.lv_memo);
        assertEquals(1, lv.getCount());
        View row = lv.getAdapter().getView(0, null, lv);
        // The order number appears twice, separated by four spaces.
        assertEquals("1201    1201", text(row, R.id.tv_memo_order_no));
        // Quantity, unit in brackets and amount are joined without spaces: 2, (CS), 6.98. The
        // amount matches the memo's total credit.
        assertEquals("2(CS)6.98", text(row, R.id.tv_memo_qty));
        assertEquals("1001 (Whole Milk 1 Gal )", text(row, R.id.tv_memo_item_no));
        assertEquals("Damaged in transit", text(row, R.id.tv_memo_reason));
    }
}
