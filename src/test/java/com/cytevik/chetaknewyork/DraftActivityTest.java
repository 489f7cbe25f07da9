/*
 * Checks the draft list end to end. A draft is saved from the order screen with a quantity of 2,
 * and a second draft is stored for another user. Home must count only this user's draft and open
 * DraftActivity. The draft's view button must reopen OrderActivity with the same id. Its delete
 * button, once confirmed, must remove the row from the database and empty the list so tv_empty
 * shows.
 */
package com.cytevik.chetaknewyork;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.cytevik.chetaknewyork.db.DatabaseHelper;
import com.cytevik.chetaknewyork.model.Order;
import com.cytevik.chetaknewyork.views.DraftActivity;
import com.cytevik.chetaknewyork.views.HomeActivity;
import com.cytevik.chetaknewyork.views.OrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The saved drafts of this user, reopened or deleted. */
@RunWith(RobolectricTestRunner.class)
public class DraftActivityTest extends ShopStub {

    @Test
    public void draftsOfThisUserAreListedOpenedAndDeleted() throws Exception {
        ActivityController<OrderActivity> c = PreviewActivityTest.orderScreen();
        OrderActivity order = c.get();
        ((EditText) PreviewActivityTest.row(order.findViewById(R.id.productList), 0).findViewById(R.id.title)).setText("2");
        shadowOf(order).clickMenuItem(R.id.action_save_order);
        c.pause().stop().destroy();
        // Saving stores the draft's id under "orderId", and the later asserts compare against it.
        int draftId = PreviewActivityTest.prefs().getInt("orderId", 0);
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        db.open();
        // A draft under another user name is saved, so the counts below show that only this user's
        // drafts appear.
        Order other = new Order();
        other.setUserId("Someone Else");
        other.setOrderString("[]");
        db.createOrder(other);

        ActivityController<HomeActivity> hc = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = hc.get();
        ShopStub.settle();
        Button cont = home.findViewById(R.id.btnContinueOrder);
        // The count is 1, not 2, because the other user's draft is left out.
        assertEquals("Continue Current Order(1)", cont.getText().toString());
        cont.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(DraftActivity.class.getName(), next.getComponent().getClassName());
        DraftActivity drafts = Robolectric.buildActivity(DraftActivity.class, next).setup().get();
        ListView lv = drafts.findViewById(R.id.lv_draft);
        assertEquals(1, lv.getAdapter().getCount());

        // getView builds a row outside the ListView, so its buttons can be clicked directly.
        View row = lv.getAdapter().getView(0, null, lv);
        row.findViewById(R.id.btn_draft_view).performClick();
        Intent open = shadowOf(drafts).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), open.getComponent().getClassName());
        // The reopened order screen gets the same draft id that the save stored.
        assertEquals(draftId, open.getIntExtra("orderId", 0));

        row.findViewById(R.id.btn_draft_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the dialog's click handler finish before the database and
        // list are checked.
        shadowOf(Looper.getMainLooper()).idle();
        // getOrderbyId returns null once the row is deleted.
        assertEquals(null, db.getOrderbyId(draftId));
        assertEquals(0, lv.getAdapter().getCount());
        // With zero rows the list shows the empty view set in DraftActivity.onCreate.
        assertEquals(View.VISIBLE, drafts.findViewById(R.id.tv_empty).getVisibility());
        db.close();
    }
}
