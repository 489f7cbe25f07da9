/*
 * Tests OrderFragment hosted in a bare AppCompatActivity, given either products read from the
 * database or none. cheese() reads the Dairy/Cheese section, so a test first lets a HomeActivity
 * sync the catalogue. host attaches the fragment with commitNow and checks that the up arrow was
 * turned on. Rows are built fresh from the adapter and read by view id, and prices are visible
 * only in the proxy-session test.
 */
package com.cytevik.chetaknewyork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.cytevik.chetaknewyork.db.DatabaseHelper;
import com.cytevik.chetaknewyork.fragmentview.OrderFragment;
import com.cytevik.chetaknewyork.model.Product;
import com.cytevik.chetaknewyork.views.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** OrderFragment lists the products it is given, prices only for a proxy session. */
@RunWith(RobolectricTestRunner.class)
public class OrderFragmentTest extends ShopStub {

    /** The Cheese section's products as the catalogue sync stored them. */
    private static ArrayList<Product> cheese() {
        // The application context makes this read the same database that HomeActivity's sync
        // wrote.
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        db.open();
        ArrayList<Product> products = db.getProductByAisleSectionName("Dairy", "Cheese", false);
        db.close();
        return products;
    }

    /** Hosts the fragment in a plain AppCompatActivity and returns its view. */
    private static View host(OrderFragment fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        // Requires the fragment to have turned on home-as-up in its host's action bar.
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        return fragment.getView();
    }

    private static View row(View root, int position) {
        ListView list = root.findViewById(R.id.productList);
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void customerSeesTheGivenProductsWithoutPrices() throws Exception {
        ShopStub.signIn("cust1", "pass1");
        // a stored token keeps HomeActivity from asking Firebase for one (not set up in tests)
        RuntimeEnvironment.getApplication().getSharedPreferences("App", 0).edit()
                .putString("regId", "tok1").commit();
        // Only setup and settle are needed here, because home's sync stores the catalogue that
        // cheese() reads.
        Robolectric.buildActivity(HomeActivity.class).setup();
        ShopStub.settle();
        View root = host(new OrderFragment(cheese()));
        ListView list = root.findViewById(R.id.productList);
        assertEquals(2, list.getAdapter().getCount());
        // With products present, the empty label is hidden.
        assertEquals(View.GONE, root.findViewById(R.id.ord_empty).getVisibility());
        View row = row(root, 0);
        assertEquals("1003", text(row, R.id.tv_itemNo));
        // The name cell shows the product name followed by a bracketed size.
        assertEquals("Cheddar Block 5 lb (2/5 LB)", text(row, R.id.name));
        // A customer session hides the price column.
        assertEquals(View.GONE, row.findViewById(R.id.tv_price).getVisibility());
    }

    @Test
    public void proxySessionShowsPrices() throws Exception {
        // The proxy views customer 1, and home's sync stores a catalogue with prices.
        Robolectric.buildActivity(HomeActivity.class, viewAs(signInProxyHome(), 1)).setup(); // 1001 - Acme Deli
        ShopStub.settle();
        View row = row(host(new OrderFragment(cheese())), 1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_price).getVisibility());
        // Row 1's price is shown as $14.20.
        assertEquals("$14.20", text(row, R.id.tv_price));
    }

    @Test
    public void withoutProductsItShowsItsEmptyText() {
        // newInstance supplies no products, so the empty text is shown.
        View root = host(OrderFragment.newInstance());
        TextView empty = root.findViewById(R.id.ord_empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("No products", empty.getText().toString());
        // assertNotEquals accepts either GONE or INVISIBLE for the hidden list.
        assertNotEquals(View.VISIBLE, root.findViewById(R.id.productList).getVisibility());
    }
}
