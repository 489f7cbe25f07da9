/*
 * Tests OrderActivity on the catalogue that a resumed HomeActivity stored after sign-in. openOrder
 * signs in, stores a token, builds and settles HomeActivity, taps Order, checks the intent, stops
 * home and builds OrderActivity from that intent. The home controller is kept so a test can bring
 * home back afterwards. Helpers read the product ListView, its product names and freshly built
 * rows, and fire menu items by id. The tests cover the aisle drawer, section paging, search, the
 * history filter, quantity and deal entry, saving drafts, and the price toggle that only a proxy
 * session sees.
 */
package com.cytevik.chetaknewyork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import com.cytevik.chetaknewyork.model.Product;
import com.cytevik.chetaknewyork.views.HomeActivity;
import com.cytevik.chetaknewyork.views.OrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Order entry in OrderActivity, opened from the customer home's "Order" button. */
@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest extends ShopStub {
    /**
     * Set by openOrder so a test can restart and resume home after closing the order screen.
     */
    private ActivityController<HomeActivity> home;

    /** Signs in, lets home sync the catalogue, then taps "Order". */
    private OrderActivity openOrder(String user, String password) throws Exception {
        ShopStub.signIn(user, password);
        // a stored token keeps HomeActivity from asking Firebase for one (not set up in tests)
        RuntimeEnvironment.getApplication().getSharedPreferences("App", 0).edit()
                .putString("regId", "tok1").commit();
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        ShopStub.settle();
        home.get().findViewById(R.id.btnOrder).performClick();
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        // The Order button passes orderId 0. The -1 default makes a missing extra fail.
        assertEquals(0, intent.getIntExtra("orderId", -1));
        // Home is paused and stopped before the order screen is built, as it would be once
        // covered.
        home.pause().stop();
        // Building from the captured intent gives OrderActivity exactly the extras home sent.
        return Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
    }

    private static ListView list(OrderActivity a) {
        return a.findViewById(R.id.productList);
    }

    private static List<String> names(OrderActivity a) {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = list(a).getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((Product) adapter.getItem(i)).getName());
        }
        return names;
    }

    private static View row(OrderActivity a, int position) {
        // Passing no convertView makes the adapter build a new row from its current data, never a
        // recycled one.
        return list(a).getAdapter().getView(position, null, list(a));
    }

    private static void menu(OrderActivity a, int id) {
        // RoboMenuItem carries only the id, which is all onOptionsItemSelected needs to choose the
        // action.
        a.onOptionsItemSelected(new RoboMenuItem(id));
    }

    @Test
    public void drawerListsAislesAndTappedSectionLoadsItsProducts() throws Exception {
        OrderActivity a = openOrder("cust1", "pass1");
        ExpandableListView drawer = a.findViewById(R.id.nav_listView);
        ExpandableListAdapter aisles = drawer.getExpandableListAdapter();
        // Child indices count within each aisle, so (0,1) is Dairy's second section and (1,0) is
        // Bakery's first. Section labels are indented by two spaces.
        assertEquals(2, aisles.getGroupCount());
        assertEquals("Dairy", text(aisles.getGroupView(0, false, null, drawer)));
        assertEquals("  Cheese", text(aisles.getChildView(0, 1, false, null, drawer)));
        assertEquals("  Bread", text(aisles.getChildView(1, 0, false, null, drawer)));
        drawer.performItemClick(null, 1, 1); // expands Bakery: Dairy, Bakery, Bread, Pastry
        // performItemClick uses flat positions. Once Bakery at position 1 is expanded, position 2
        // is its first child, Bread.
        drawer.performItemClick(null, 2, 0);
        // A tapped section sets the action bar title to its name and loads that section's
        // products.
        assertEquals("Bread", a.getSupportActionBar().getTitle());
        assertEquals(List.of("Seeded Rye Loaf", "Kaiser Rolls 12ct"), names(a));
    }

    private static String text(View v) {
        return ((TextView) v.findViewById(android.R.id.text1)).getText().toString();
    }

    @Test
    public void nextAndPreviousRefusePastEitherEnd() throws Exception {
        OrderActivity a = openOrder("cust1", "pass1");
        // The screen opens on the first section, Milk & Cream, so Previous has nowhere to go.
        assertEquals("Milk & Cream", a.getSupportActionBar().getTitle());
        a.findViewById(R.id.ord_btn_pre).performClick();
        assertEquals(" Previous section not found. ", ShadowToast.getTextOfLatestToast());
        // Three Next taps walk from Milk & Cream through Cheese and Bread to Pastry, the fourth
        // and last section.
        for (int i = 0; i < 3; i++) {
            a.findViewById(R.id.ord_btn_nxt).performClick();
        }
        assertEquals("Pastry", a.getSupportActionBar().getTitle());
        assertEquals(List.of("Blueberry Muffin 12ct"), names(a));
        a.findViewById(R.id.ord_btn_nxt).performClick();
        // Past the last section a toast is shown and the title stays on Pastry.
        assertEquals(" Next section not found. ", ShadowToast.getTextOfLatestToast());
        assertEquals("Pastry", a.getSupportActionBar().getTitle());
    }

    @Test
    public void searchListsMatchingProducts() throws Exception {
        OrderActivity a = openOrder("cust1", "pass1");
        // Search is fired directly through onQueryTextSubmit, and the title then shows the query.
        a.onQueryTextSubmit("hudson");
        assertEquals("Search = hudson", a.getSupportActionBar().getTitle());
        assertEquals(List.of("Whole Milk 1 Gal", "Heavy Cream Qt"), names(a));
        // The footer is hidden while search results are listed.
        assertEquals(View.GONE, a.findViewById(R.id.footer).getVisibility());
    }

    @Test
    public void historyShowsOnlyPreviouslyOrderedItemsInSectionsAndSearch() throws Exception {
        OrderActivity a = openOrder("cust1", "pass1");
        List<String> all = names(a);
        List<String> ordered = new ArrayList<>();
        ListAdapter adapter = list(a).getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Product p = (Product) adapter.getItem(i);
            // A product counts as previously ordered when Monthly is * or Yearly is #. The
            // expected history list is built from the same rows.
            if ("*".equals(p.getMonthly()) || "#".equals(p.getYearly())) {
                ordered.add(p.getName());
            }
        }
        // The section must hold some products outside history, or the filter would change nothing
        // and prove nothing.
        assertTrue(ordered.size() < all.size());
        menu(a, R.id.action_show_history);
        assertEquals(ordered, names(a));
        a.onQueryTextSubmit("hudson"); // the same two products as the section
        // History stays on across the search, so the results are filtered the same way.
        assertEquals(ordered, names(a));
        // Show all restores the full list while keeping the search and its title.
        menu(a, R.id.action_show_all);
        assertEquals(all, names(a));
        assertEquals("Search = hudson", a.getSupportActionBar().getTitle());
    }

    @Test
    public void typedQuantitySurvivesMovingToAnotherSectionAndBack() throws Exception {
        OrderActivity a = openOrder("cust1", "pass1");
        ((EditText) row(a, 1).findViewById(R.id.title)).setText("3");
        a.findViewById(R.id.ord_btn_nxt).performClick();
        // Row 1 of the next section is empty, which shows the typed 3 belongs to its product and
        // not to the row position.
        assertEquals("", ((EditText) row(a, 1).findViewById(R.id.title)).getText().toString());
        a.findViewById(R.id.ord_btn_pre).performClick();
        assertEquals("3", ((EditText) row(a, 1).findViewById(R.id.title)).getText().toString());
        assertEquals("", ((EditText) row(a, 0).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void dealDialogSetsAndClearsTheDeal() throws Exception {
        OrderActivity a = openOrder("cust1", "pass1");
        Product milk = (Product) list(a).getAdapter().getItem(0);
        row(a, 0).findViewById(R.id.iv_deal).performClick();
        // A deal is refused with a toast while the row has no quantity.
        assertEquals(" Please fill Quantity.  ", ShadowToast.getTextOfLatestToast());
        ((EditText) row(a, 0).findViewById(R.id.title)).setText("2");
        // With quantity 2, confirming the dialog stores the deal on the same Product object read
        // from the adapter.
        Dialog d = deal(a, "5 free");
        assertEquals("Item# : 1001", ((TextView) d.findViewById(R.id.tv_dialog_item_no)).getText().toString());
        assertTrue(milk.isDeal());
        assertEquals("5 free", milk.getDealString());
        // An empty deal text clears both the flag and the stored string.
        deal(a, "");
        assertFalse(milk.isDeal());
        assertEquals("", milk.getDealString());
    }

    /** Opens the first row's deal dialog, types the text and confirms. */
    private static Dialog deal(OrderActivity a, String text) {
        row(a, 0).findViewById(R.id.iv_deal).performClick();
        // getLatestDialog is the dialog the deal tap just opened.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_dialog_deal)).setText(text);
        d.findViewById(R.id.btn_yes).performClick();
        // Confirming must close the dialog.
        assertFalse(d.isShowing());
        return d;
    }

    @Test
    public void tappingProductNameShowsItsDescription() throws Exception {
        OrderActivity a = openOrder("cust1", "pass1");
        // Tapping the name opens a dialog with the product name as its header and its description
        // as its label.
        row(a, 0).findViewById(R.id.name).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("Whole Milk 1 Gal", ((TextView) d.findViewById(R.id.tv_image_dialog_header)).getText().toString());
        assertEquals("Grade A whole milk", ((TextView) d.findViewById(R.id.tv_image_dialog_label)).getText().toString());
    }

    @Test
    public void saveOrderStoresADraftThatHomeCounts() throws Exception {
        OrderActivity a = openOrder("cust1", "pass1");
        menu(a, R.id.action_save_order);
        // Nothing is entered yet, so saving is refused.
        assertEquals("Please enter Quantity of any item. ", ShadowToast.getTextOfLatestToast());
        ((EditText) row(a, 0).findViewById(R.id.title)).setText("4");
        menu(a, R.id.action_save_order);
        assertEquals("Order Saved successfully.", ShadowToast.getTextOfLatestToast());
        a.finish();
        // restart and resume run home's resume path again, which recounts the drafts.
        home.restart().resume();
        assertEquals("Continue Current Order(1)",
                ((TextView) home.get().findViewById(R.id.btnContinueOrder)).getText().toString());
    }

    @Test
    public void clearedQuantityLeavesNothingToSave() throws Exception {
        OrderActivity a = openOrder("cust1", "pass1");
        EditText qty = row(a, 0).findViewById(R.id.title);
        qty.setText("4");
        // Typing and then clearing checks that a cleared field drops the item, not only that an
        // untouched field does.
        qty.setText("");
        menu(a, R.id.action_save_order);
        assertEquals("Please enter Quantity of any item. ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearingTheLastItemOfASavedOrderEmptiesIt() throws Exception {
        OrderActivity a = openOrder("cust1", "pass1");
        EditText qty = row(a, 0).findViewById(R.id.title);
        qty.setText("4");
        menu(a, R.id.action_save_order);
        qty.setText("");
        // The second save, with the field now cleared, must replace what the first save stored.
        menu(a, R.id.action_save_order);
        a.finish();
        // A new OrderActivity built without home's intent must show row 0's quantity empty after
        // the cleared save.
        OrderActivity again = Robolectric.buildActivity(OrderActivity.class).setup().get();
        assertEquals("", ((EditText) row(again, 0).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void menuAndPriceToggleWorkBeforeTheCatalogueSynced() throws Exception {
        // viewAs picks customer 1 for the proxy, but no home has synced, so the list is empty
        // while the menu must still work.
        viewAs(signInProxyHome(), 1); // the proxy picks a customer; no home screen has synced yet
        OrderActivity a = Robolectric.buildActivity(OrderActivity.class).setup().get();
        MenuBuilder m = new MenuBuilder(a);
        a.onCreateOptionsMenu(m);
        // One toggle leaves the title at Show Price, so the prices start out shown for a proxy.
        menu(a, R.id.action_show_hide_price);
        assertEquals("Show Price", m.findItem(R.id.action_show_hide_price).getTitle().toString());
        assertEquals(0, list(a).getCount());
    }

    @Test
    public void customerHasNoPriceToggleOrPrices() throws Exception {
        OrderActivity a = openOrder("cust1", "pass1");
        MenuBuilder m = new MenuBuilder(a);
        a.onCreateOptionsMenu(m);
        // For a customer the toggle item is hidden and rows hide their price.
        assertFalse(m.findItem(R.id.action_show_hide_price).isVisible());
        assertEquals(View.GONE, row(a, 0).findViewById(R.id.tv_price).getVisibility());
    }

    @Test
    public void proxySeesPricesAndCanHideThem() throws Exception {
        // viewAs gives the intent home is built from, so home runs for the chosen customer and
        // syncs its catalogue with prices.
        home = Robolectric.buildActivity(HomeActivity.class, viewAs(signInProxyHome(), 1)).setup(); // 1001 - Acme Deli
        ShopStub.settle();
        home.get().findViewById(R.id.btnOrder).performClick();
        OrderActivity a = Robolectric.buildActivity(OrderActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup().get();
        MenuBuilder m = new MenuBuilder(a);
        a.onCreateOptionsMenu(m);
        assertEquals("Hide Price", m.findItem(R.id.action_show_hide_price).getTitle().toString());
        TextView price = row(a, 0).findViewById(R.id.tv_price);
        // Row 0's price shows with a dollar sign and two decimals.
        assertEquals("$3.49", price.getText().toString());
        assertEquals(View.VISIBLE, price.getVisibility());
        // Hide Price flips the menu title and hides the price on rows built afterwards.
        menu(a, R.id.action_show_hide_price);
        assertEquals("Show Price", m.findItem(R.id.action_show_hide_price).getTitle().toString());
        assertEquals(View.GONE, row(a, 0).findViewById(R.id.tv_price).getVisibility());
    }
}
