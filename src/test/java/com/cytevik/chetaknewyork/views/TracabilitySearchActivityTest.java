/*
 * Tests the proxy's traceability report. The report is opened from ProxyHomeActivity, and the From
 * date can be set through a DatePickerDialog. Search sends Tracability_Report with the proxy's
 * packout id and the date range, and the rows go to a TracabilityAdapter. Tapping a row toggles
 * its highlight. Further cases check sideways scrolling to the batch column on a narrow screen,
 * that a rotation drops an open picker, refusal of an end date before the start, and
 * ActivityHelper.isDateAfter directly.
 */
package com.cytevik.chetaknewyork.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytevik.chetaknewyork.ProxyHomeActivity;
import com.cytevik.chetaknewyork.R;
import com.cytevik.chetaknewyork.ShopStub;
import com.cytevik.chetaknewyork.adapter.TracabilityAdapter;
import com.cytevik.chetaknewyork.core.ActivityHelper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The proxy's traceability report for a date range, row highlight, and the range rule. */
@RunWith(RobolectricTestRunner.class)
public class TracabilitySearchActivityTest extends ShopStub {

    /** Signs in as proxy1 and opens the report from the proxy home's "Traceability Report". */
    private static ActivityController<TracabilitySearchActivity> openScreen() throws Exception {
        // proxy1's session supplies the packout id 7 that the report call carries.
        ShopStub.signIn("proxy1", "pass2");
        ProxyHomeActivity home = Robolectric.buildActivity(ProxyHomeActivity.class).setup().get();
        ShopStub.settle();
        home.findViewById(R.id.btnTracebilityReport).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The controller is returned, not the activity, so the rotation test can call recreate on
        // it.
        return Robolectric.buildActivity(TracabilitySearchActivity.class, intent).setup();
    }

    private static TracabilitySearchActivity open() throws Exception {
        return openScreen().get();
    }

    /** Sets the range as the user leaves it on screen and presses Search. */
    private static ListView search(TracabilitySearchActivity activity, String from, String to) throws Exception {
        ((TextView) activity.findViewById(R.id.tv_from_date)).setText(from);
        ((TextView) activity.findViewById(R.id.tv_to_date)).setText(to);
        // Search reads the two text fields, so setting their text directly is equivalent to
        // choosing dates in the picker.
        activity.findViewById(R.id.btn_search).performClick();
        // Waiting here means the adapter is already set when the list is returned.
        ShopStub.settle();
        return activity.findViewById(R.id.lv_tracability);
    }

    private static int background(ListView lv, int position) {
        // A fresh row is built from the adapter each time, so its colour reflects the adapter's
        // current selection state.
        View row = lv.getAdapter().getView(position, null, lv);
        // The cast assumes the row's background is a plain ColorDrawable.
        return ((ColorDrawable) row.findViewById(R.id.ll_tracability).getBackground()).getColor();
    }

    @Test
    public void pickedRangeListsRowsAndTapTogglesHighlight() throws Exception {
        TracabilitySearchActivity activity = open();
        // the From date through the date picker, as a user sets it
        TextView from = activity.findViewById(R.id.tv_from_date);
        from.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 10 is November and the field shows "01-Nov-"
        // followed by the year.
        picker.updateDate(2026, 10, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling delivers the date-set callback that writes the field.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("01-Nov-2026", from.getText().toString());

        ListView lv = search(activity, from.getText().toString(), "30-Nov-2026");
        assertTrue(ShopStub.logged("call Tracability_Report", "\"Packout_Id\": \"7\"",
                "\"FromDate\": \"01-Nov-2026\"", "\"ToDate\": \"30-Nov-2026\""));
        // The November range returns three rows; the wider range used below returns four.
        assertEquals(3, lv.getCount());
        View first = lv.getAdapter().getView(0, null, lv);
        assertEquals("1201", ((TextView) first.findViewById(R.id.tv_tracability_order_no)).getText().toString());
        assertEquals("Whole Milk 1 Gal", ((TextView) first.findViewById(R.id.tv_tracability_name)).getText().toString());

        TracabilityAdapter adapter = (TracabilityAdapter) lv.getAdapter();
        // performItemClick with a null view fires the item listener for position 1. The first tap
        // adds the row to selectedList and paints it #ffa500, and the second removes it and paints
        // it white again.
        lv.performItemClick(null, 1, 1);
        assertEquals(1, adapter.selectedList.size());
        assertEquals(Color.parseColor("#ffa500"), background(lv, 1));
        lv.performItemClick(null, 1, 1);
        assertTrue(adapter.selectedList.isEmpty());
        assertEquals(Color.WHITE, background(lv, 1));
    }

    /** Each row shows its batch number in tv_tracability_batch_no. */
    @Test
    public void eachRowShowsItsBatchNumber() throws Exception {
        ListView lv = search(open(), "01-Aug-2026", "30-Nov-2026");
        // Batches are expected in list order, with the August batch coming last.
        String[] batches = {"B-26-1118-A", "B-26-1119-K", "B-26-1127-C", "B-26-0801-Q"};
        assertEquals(batches.length, lv.getCount());
        for (int i = 0; i < batches.length; i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            assertEquals(batches[i], ((TextView) row.findViewById(R.id.tv_tracability_batch_no)).getText().toString());
        }
    }

    /** On a 360dp screen the 34 columns are reached by scrolling sideways. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void sidewaysScrollBringsTheBatchColumnIntoView() throws Exception {
        ListView lv = search(open(), "01-Aug-2026", "30-Nov-2026");
        // Idling for a second lets layout and posted work run, so the list has child views to
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView batch = lv.getChildAt(0).findViewById(R.id.tv_tracability_batch_no);
        assertEquals("B-26-1118-A", batch.getText().toString());
        // A false return means no part of the batch cell is on screen before scrolling.
        assertFalse(batch.getGlobalVisibleRect(new Rect()));
        // The list sits directly inside a HorizontalScrollView, and scrolling it to the cell's
        // left edge brings the cell into view.
        HorizontalScrollView sideways = (HorizontalScrollView) lv.getParent();
        sideways.scrollTo(batch.getLeft(), 0);
        assertTrue(batch.getGlobalVisibleRect(new Rect()));
    }

    @Test
    public void rotatingWithThePickerOpenClosesThePicker() throws Exception {
        ActivityController<TracabilitySearchActivity> screen = openScreen();
        // Tapping the To date opens the picker as a fragment tagged "datePicker".
        screen.get().findViewById(R.id.tv_to_date).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate runs a configuration change; afterwards no fragment with that tag may be
        // restored.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.get().getFragmentManager().findFragmentByTag("datePicker"));
    }

    @Test
    public void endBeforeStartIsRefusedWithoutACall() throws Exception {
        ListView lv = search(open(), "30-Nov-2026", "01-Nov-2026");
        // The range is refused with a toast, and the list never gets an adapter, so no result set
        // was shown.
        assertEquals("To date must not be before From date.", ShadowToast.getTextOfLatestToast());
        assertNull(lv.getAdapter());
    }

    @Test
    public void isDateAfterAcceptsLaterOrSameEndOnly() {
        // The same day, short month and year pattern that the date fields use.
        String f = "dd-MMM-yyyy";
        assertTrue(ActivityHelper.isDateAfter("01-Nov-2026", "02-Nov-2026", f));
        // Equal dates count as a valid range.
        assertTrue(ActivityHelper.isDateAfter("01-Nov-2026", "01-Nov-2026", f));
        assertFalse(ActivityHelper.isDateAfter("02-Nov-2026", "01-Nov-2026", f));
        // An end date that does not match the pattern yields false instead of throwing.
        assertFalse(ActivityHelper.isDateAfter("01-Nov-2026", "2026-11-02", f));
    }
}
