/*
 * Runs an order-entry screen that steps through store sections one at a time, loading products
 * from a local database. onCreate loads every aisle and its sections into two structures: a flat
 * `sections` list that `count` indexes for navigation, and a per-aisle map that feeds the drawer's
 * expandable list. The buttons, drawer taps, menu items and search all call saveOrder before
 * loading new products through getProduct or getSearchProduct, which then run setOrdervalues to
 * copy saved quantities onto the freshly loaded rows. saveOrder keeps `orders` as JSON in a
 * database order row whose id is stored under the "orderId" preference. onPause and onResume check
 * the "orderReport" and "finalOrder" flags to decide whether to skip saving or to finish.
 */
package com.cytevik.chetaknewyork.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.cytevik.chetaknewyork.R;
import com.cytevik.chetaknewyork.adapter.ProductAdapter;
import com.cytevik.chetaknewyork.core.ActivityHelper;
import com.cytevik.chetaknewyork.core.AppConstants;
import com.cytevik.chetaknewyork.core.CustomLogHandler;
import com.cytevik.chetaknewyork.core.Utility;
import com.cytevik.chetaknewyork.db.DatabaseHelper;
import com.cytevik.chetaknewyork.model.Aisle;
import com.cytevik.chetaknewyork.model.Elemento;
import com.cytevik.chetaknewyork.model.Order;
import com.cytevik.chetaknewyork.model.Product;
import com.cytevik.chetaknewyork.model.Section;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class OrderActivity extends AppCompatActivity implements View.OnClickListener, SearchView.OnQueryTextListener {
    private ActionBar actionBar;
    private Button btnPrevious, btnNext;
    private TextView txt_emptyView;
    private ListView productList;
    /**
     * Aisles from the database, shown as the drawer's group rows; the aisle at position i owns the
     * sections stored under key i in childActions.
     */
    private List<Aisle> mainActions = new ArrayList<Aisle>();
    /**
     * Keyed by the aisle's position in mainActions rather than by any id, so both structures must
     * be filled in the same loop and in the same order.
     */
    private HashMap<Integer, List<Section>> childActions = new HashMap<Integer, List<Section>>();
    private Context mContext;
    private DrawerLayout mDrawerLayout;
    private LinearLayout mDrawer;
    private ExpandableListView mDrawerListView;
    private ActionBarDrawerToggle mNavToggle;
    public DatabaseHelper dataSource;
    /**
     * All sections of all aisles joined in aisle order. The next and previous buttons walk this
     * list, and `count` indexes into it.
     */
    public ArrayList<Section> sections;
    /**
     * The rows currently shown, from either a section or a search; saveOrder reads quantities back
     * from these same objects.
     */
    public ArrayList<Product> products = new ArrayList<>();
    /**
     * Products that have a nonzero clicked value, gathered across every section visited; matching
     * against displayed rows uses contains, indexOf and remove, so it depends on Product.equals.
     */
    public ArrayList<Product> orders = new ArrayList<Product>();
    private ProductAdapter adapter;
    private Menu mainMenu = null;
    /**
     * Index of the current section within `sections`; starts at 0, the first section of the first
     * aisle.
     */
    public int count = 0;
    private boolean isOpen = false;
    /**
     * Passed to both product queries; the show-history and show-all menu items set it before
     * reloading.
     */
    private boolean showHistory = false;
    private SearchView mSearchView;
    /**
     * Last submitted query, rerun when the history filter changes while search results are
     * showing.
     */
    private String searchText = "";
    private Order order = new Order();
    /**
     * Nonzero means an existing stored order is being edited; it comes from the intent extra, or
     * else from preferences in onResume.
     */
    int orderId = 0;
    /**
     * Chooses which preference keys supply the company fields, and controls the price menu item
     * and the adapter's price display.
     */
    public boolean isProxy = false;
    String companyId = "";
    String companyType = "";
    String customerNumber = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        this.mContext = this;

        btnPrevious = (Button) findViewById(R.id.ord_btn_pre);
        btnNext = (Button) findViewById(R.id.ord_btn_nxt);
        txt_emptyView = (TextView) findViewById(R.id.ord_empty);

        productList = (ListView) findViewById(R.id.productList);
        footer = (LinearLayout) findViewById(R.id.footer);

        // Any touch on the list hides the soft keyboard; returning false leaves the event to the
        // list, so scrolling and taps still work.
        productList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // getCurrentFocus() returns null when no view has focus, and the catch absorbs
                    // the exception that results.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                } catch (Exception ex) {

                }
                return false;
            }
        });

        SharedPreferences preferences = getSharedPreferences("App", Context.MODE_PRIVATE);
        isProxy = preferences.getBoolean("IsProxy", false);
        // The proxy and non-proxy cases read company data from different preference keys; only the
        // proxy case reads a customer number.
        if (isProxy) {
            companyId = preferences.getString("PREF_COMPANY_ID", "");
            companyType = preferences.getString("PREF_COMPANY_TYPE", "");
            customerNumber = preferences.getString(AppConstants.PREF_CUSTOMER_NO, "");
        } else {
            companyId = preferences.getString("Company_Id", "");
            companyType = preferences.getString("Company_Type", "");
        }

        btnPrevious.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        productList.setEmptyView(txt_emptyView);

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.nav_drawer);
        mDrawer = (LinearLayout) findViewById(R.id.drawer);

        mDrawerListView = (ExpandableListView) findViewById(R.id.nav_listView);
        mDrawerListView.setGroupIndicator(null);

        try {
            // getExtras() is null when the intent has no extras; the catch then leaves orderId at
            // 0, and onResume falls back to preferences.
            orderId = getIntent().getExtras().getInt("orderId", 0);

        } catch (Exception ex) {

        }

        sections = new ArrayList<>();
        CustomLogHandler.printInfolog(" else else ", " else else ");
        dataSource = new DatabaseHelper(mContext);
        // The database is opened once here and closed in onDestroy; every later query and save
        // depends on it staying open.
        dataSource.open();
        mainActions = dataSource.getAllAisles();
        CustomLogHandler.printInfolog(" mainActions ", " mainActions " + mainActions.size());
        // Example: aisle A with 2 sections and aisle B with 3 give sections indexes 0 to 4 and
        // childActions {0: A's 2, 1: B's 3}.
        for (int i = 0; i < mainActions.size(); i++) {
            ArrayList<Section> allSections = dataSource.getSectionByAisleName(mainActions.get(i).getAisle_name());
            sections.addAll(allSections);
            childActions.put(i, allSections);
        }
        CustomLogHandler.printInfolog(" sections ", " sections " + sections.size());

        // The adapter holds these same list and map objects, so the drawer shows what was loaded
        // above.
        mDrawerListView.setAdapter(new ExpandableAdapter(this, mainActions, childActions));

        mDrawerListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition,
                                        long id) {
                List<Section> list = childActions.get(groupPosition);
                CustomLogHandler.printInfolog("onGroupClick", groupPosition + " onGroupClick " + list.size());
                // Both branches return false so the group still expands or collapses as usual; an
                // empty aisle only adds a toast.
                if (list.size() > 0) {
                    return false;
                } else {
                    Toast.makeText(mContext, " No section found in Aisle name -" + mainActions.get(groupPosition).getAisle_name(), Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        });

        // Selecting a section jumps to it and loads its products
        mDrawerListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                List<Section> list = childActions.get(groupPosition);
                // Maps the drawer position to the flat index; with the example above, group 1,
                // child 0 gives count 2.
                count = sections.indexOf(list.get(childPosition));
                // Saving comes before getProduct because saveOrder reads the rows still on screen,
                // which getProduct then replaces.
                saveOrder();
                getProduct();
                mDrawerLayout.closeDrawer(mDrawer);
                return false;
            }
        });

        // The isOpen flag set by these callbacks is what onCreateOptionsMenu checks; invalidating
        // the menu rebuilds it so the order actions hide or show with the drawer.
        mNavToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.ic_drawer, 0) {

            @Override
            public void onDrawerClosed(View v) {
                isOpen = false;
                OrderActivity.this.supportInvalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View v) {
                isOpen = true;
                ActivityHelper.hideKeyboard((Activity) mContext);
                OrderActivity.this.supportInvalidateOptionsMenu();
            }
        };

        mDrawerLayout.setDrawerListener(mNavToggle);
        setGroupIndicatorToRight();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ord_btn_nxt:
                // Next stops at the last index of `sections` and previous stops at 0; count
                // changes before saveOrder, but saveOrder only reads `products`, which still holds
                // the old section until getProduct runs.
                if (count == sections.size() - 1) {
                    Toast.makeText(mContext, " Next section not found. ", Toast.LENGTH_SHORT).show();

                } else {
                    count++;
                    saveOrder();
                    getProduct();

                }
                break;
            case R.id.ord_btn_pre:
                if (count == 0) {
                    Toast.makeText(mContext, " Previous section not found. ", Toast.LENGTH_SHORT).show();

                } else {
                    count--;
                    saveOrder();
                    getProduct();
                }
                break;
        }

    }

    @Override
    protected void onPause() {

        CustomLogHandler.printInfolog("onPause", "  onPause onPause onPause onPause  ");
        SharedPreferences pref1 = getSharedPreferences("App", Context.MODE_PRIVATE);
        // A nonzero "orderReport" flag skips the save for this one pause and resets the flag, so
        // the next pause saves again.
        int check = pref1.getInt("orderReport", 0);
        if (check != 0) {
            SharedPreferences.Editor editor1 = getSharedPreferences("App", Context.MODE_PRIVATE).edit();
            editor1.putInt("orderReport", 0);
            // apply writes the change asynchronously and commit writes it synchronously; after
            // these calls the value is stored either way.
            editor1.apply();
            editor1.commit();

        } else {
            saveOrder();
        }

        super.onPause();

    }

    @Override
    protected void onResume() {
        CustomLogHandler.printInfolog("onResume", "  onResume onResume onResume onResume onResume onResume onResume onResume onResume onResume onResume " + orderId);

        SharedPreferences pref1 = getSharedPreferences("App", Context.MODE_PRIVATE);
        // A nonzero "finalOrder" flag is cleared and the screen closes without loading anything.
        int check = pref1.getInt("finalOrder", 0);
        if (check != 0) {
            SharedPreferences.Editor editor1 = getSharedPreferences("App", Context.MODE_PRIVATE).edit();
            editor1.putInt("finalOrder", 0);
            editor1.apply();
            editor1.commit();
            OrderActivity.this.finish();
        } else {
            if (orderId == 0) {
                // The preference is used only when no order id came in with the intent.
                orderId = pref1.getInt("orderId", 0);
            }
            if (orderId != 0) {
                CustomLogHandler.printInfolog(" edit order", " resume resume resume if if edit order edit order == = =" + orderId);

                // The row is loaded on every resume, so `orders` is rebuilt from the stored JSON,
                // which is whatever the last saveOrder wrote.
                order = dataSource.getOrderbyId(orderId);
                SharedPreferences.Editor editor2 = getSharedPreferences("App", Context.MODE_PRIVATE).edit();
                // Storing the id makes saveOrder update this row instead of creating a new one.
                editor2.putInt("orderId", orderId);
                editor2.apply();
                editor2.commit();

                JSONArray orderJsonArry = new JSONArray();
                try {
                    // If parsing fails, the empty array made above is passed on to jsonToList.
                    orderJsonArry = new JSONArray(order.getOrderString());
                } catch (JSONException ex) {
                    CustomLogHandler.printInfolog(" JSONException", "JSONException  == = =" + ex.getMessage());
                }

                orders = Utility.jsonToList(orderJsonArry);
                CustomLogHandler.printInfolog(" order ", " order string =====>>>>>> " + order.getOrderString());
                CustomLogHandler.printInfolog(" order ", " order string =====>>>>>> " + orders.size());

            }
            // Runs whether or not an order was loaded, so the current section always shows with
            // the current `orders` values applied.
            getProduct();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        SharedPreferences.Editor editor1 = getSharedPreferences("App", Context.MODE_PRIVATE).edit();
        editor1.putInt("orderId1", 0);
        editor1.apply();
        editor1.commit();
        // Closes the database opened in onCreate; no dataSource call may follow this.
        dataSource.close();
        ActivityHelper.hideKeyboard((Activity) mContext);


        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // While the drawer is open the order menu is not inflated, so its actions are hidden.
        if (!isDrawerOpen()) {
            getMenuInflater().inflate(R.menu.order, menu);
            this.mainMenu = menu;
            final MenuItem searchItem = menu.findItem(R.id.action_search);
            final MenuItem priceItem = menu.findItem(R.id.action_show_hide_price);
            // The price toggle is offered only in proxy mode, which matches setOrdervalues showing
            // prices only for proxy.
            if (isProxy) {
                priceItem.setVisible(true);
            } else {
                priceItem.setVisible(false);
            }
            changeMenuText();
            mSearchView = (SearchView) searchItem.getActionView();
            // Expanding the search view saves the current section. Collapsing it saves and reloads
            // the section at `count`, which leaves search results.
            MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionExpand(MenuItem item) {
                    CustomLogHandler.printInfolog("onClose", " onMenuItemActionExpand ");
                    saveOrder();

                    return true;
                }

                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    CustomLogHandler.printInfolog("onClose", " onMenuItemActionCollapse ");
                    saveOrder();
                    getProduct();
                    return true;
                }
            });
            setupSearchView(searchItem);
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    public void changeMenuText() {
        // With no sections loaded there is no adapter yet, and the title stays as it is.
        if (mainMenu != null && adapter != null) {
            MenuItem item = mainMenu.findItem(R.id.action_show_hide_price);
            if (adapter.showPrice) {
                item.setTitle("Hide Price");
            } else {
                item.setTitle("Show Price");
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle handles the item first; if it consumes the item, none of the cases
        // below run.
        if (mNavToggle.onOptionsItemSelected(item)) {
            return true;
        }
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_home:
            case android.R.id.home:
                saveOrder();
                OrderActivity.this.finish();
                break;
            case R.id.action_finalize_order:
                // The order is saved first so the preview sees the quantities last entered; it
                // opens only if at least one product is in `orders`.
                saveOrder();

                if (orders.size() > 0) {
                    startActivity(new Intent(mContext, PreviewActivity.class));
                } else {
                    Toast.makeText(mContext, "Please enter Quantity of any item. ", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.action_save_order:
                saveOrder();

                if (orders.size() > 0) {
                    Toast.makeText(mContext, "Order Saved successfully.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "Please enter Quantity of any item. ", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.action_show_all:
                showHistory = false;
                // The footer's visibility marks the mode: VISIBLE while browsing sections, GONE
                // after a search submit. The new filter is applied to whichever view is active.
                if (footer.getVisibility() == View.VISIBLE) {
                    saveOrder();
                    getProduct();
                } else {
                    // getSearchProduct saves on its own before it reloads.
                    getSearchProduct(searchText);
                }

                break;
            case R.id.action_show_history:
                showHistory = true;
                if (footer.getVisibility() == View.VISIBLE) {
                    saveOrder();
                    getProduct();
                } else {
                    getSearchProduct(searchText);
                }
                break;
            case R.id.action_show_hide_price:
                // Only the current adapter is flipped. The next setOrdervalues resets it to
                // isProxy. Without an adapter (no sections loaded) there is nothing to flip.
                if (adapter != null) {
                    adapter.showPrice = !adapter.showPrice;
                    adapter.notifyDataSetChanged();
                    changeMenuText();
                }

                break;

        }

        return super.onOptionsItemSelected(item);
    }

    public void getProduct() {
        CustomLogHandler.printInfolog(" getProduct getProduct", " getProduct getProduct getProduct == = =" + orderId);
        // Making the footer visible puts the screen back into section-browsing mode, which the
        // show-all and history items check.
        footer.setVisibility(View.VISIBLE);

        // With no sections, nothing loads and `adapter` stays null, which changeMenuText and the
        // price toggle both allow for.
        if (sections.size() > 0) {
            actionBar.setTitle(sections.get(count).getSection_name());

            // Products are looked up by the aisle and section names of the current section,
            // filtered by showHistory.
            products = dataSource.getProductByAisleSectionName(sections.get(count).getAisle_name(), sections.get(count).getSection_name(), showHistory);
            CustomLogHandler.printInfolog(" products ", " products " + products.size());
            setOrdervalues();
        }

    }

    public void getSearchProduct(String searchText) {
        // Saving before `products` is replaced keeps the edits made to the previous rows.
        saveOrder();
        actionBar.setTitle("Search = " + searchText);
        this.searchText = searchText;
        // The query is uppercased before the lookup.
        products = dataSource.searchProduct(searchText.toUpperCase(), showHistory);
        CustomLogHandler.printInfolog("products", " searchProduct size " + products.size());

        setOrdervalues();

    }

    public void setOrdervalues() {
        CustomLogHandler.printInfolog("setOrdervalues ", "setOrdervalues ==> setOrdervalues");

        // Freshly loaded rows are new objects, so the clicked, quantity and deal values are copied
        // from the matching `orders` entry; for example, a product saved with quantity 3 shows 3
        // again when its section is revisited.
        for (int i = 0; i < products.size(); i++) {
            if (orders.contains(products.get(i))) {
                CustomLogHandler.printInfolog("setOrdervalues ", "setOrdervalues ==> setOrdervalues if if ");
                int index = orders.indexOf(products.get(i));
                Product product = products.get(i);
                product.setClicked(orders.get(index).getClicked());
                product.setQuantity(orders.get(index).getQuantity());
                product.setDealString(orders.get(index).getDealString());
                product.setDeal(orders.get(index).isDeal());
                CustomLogHandler.printInfolog("setOrdervalues ", "" + product.getId() + "setOrdervalues ==> setOrdervalues  " + product.getQuantity() + "    clicked-=" + product.getClicked());

            }
        }
        // A new adapter is built on every load, so any earlier show or hide price toggle is
        // replaced by isProxy below.
        adapter = new ProductAdapter((Activity) mContext, products);
        productList.setAdapter(adapter);
        if (isProxy) {
            adapter.custno = customerNumber;
        }
        adapter.showPrice = isProxy;
        adapter.notifyDataSetChanged();
    }

    /**
     * Folds the visible products back into the order list, then persists the whole list as JSON.
     * An empty list is written only over an order that is already stored. Any exception is only logged, so a failed
     * save leaves the stored order as it was.
     */
    public void saveOrder() {
        try {
            for (int i = 0; i < products.size(); i++) {
                Product product = products.get(i);
                CustomLogHandler.printInfolog("==== ", product.getId() + "         " + product.getClicked() + "<-getClicked === products = == = =  getQuantity->" + product.getQuantity());
                // A nonzero clicked value means the row belongs in the order; it is normalised to
                // 1.
                if (product.getClicked() != 0) {
                    if (orders.contains(product)) {
                        int index = orders.indexOf(product);
                        CustomLogHandler.printInfolog("products.get(i)", "products.get(i)  update " + product.getQuantity());
                        CustomLogHandler.printInfolog("products.get(i)", "orders.get(index)  " + orders.get(index).getQuantity());
                        product.setClicked(1);
                        // Only the deal and quantity fields are copied onto the existing order
                        // entry; its clicked value is left as it is.
                        orders.get(index).setDeal(products.get(i).isDeal());

                        orders.get(index).setDealString(products.get(i).getDealString());

                        orders.get(index).setQuantity(products.get(i).getQuantity());

                    } else {
                        CustomLogHandler.printInfolog("products.get(i)", product.getId() + " <-products add add add " + product.getQuantity());
                        product.setClicked(1);
                        // The displayed object itself is added, so until the next load `products`
                        // and `orders` share it.
                        orders.add(product);
                    }
                } else {
                    // Clearing a row drops it from the order; remove does nothing if the row was
                    // never in `orders`.
                    orders.remove(product);
                    CustomLogHandler.printInfolog("====", product.getId() + " === else remove products = == = = " + product.getQuantity());
                }

            }
            CustomLogHandler.printInfolog("orders.size() ", " orders.size()  = == = = " + orders.size());

            // Example: clearing the last item of stored order 7 leaves `orders` empty with
            // preference 7, so "[]" is written over the row; with no stored id an empty list
            // writes nothing.
            if (orders.size() > 0 || getSharedPreferences("App", Context.MODE_PRIVATE).getInt("orderId", 0) != 0) {
                Gson gson = new Gson();
                String orderJson = gson.toJson(orders);
                CustomLogHandler.printInfolog("createOrder", " orderJson orderJson orderJson == " + orderJson);

                SharedPreferences pref = getSharedPreferences("App", Context.MODE_PRIVATE);
                int check = pref.getInt("orderId", 0);

                // With no stored id a new row is created and its id saved, so every later save
                // takes the update branch.
                if (check == 0) {
                    CustomLogHandler.printInfolog("createOrder", " createOrder createOrder if ");
                    String userId = pref.getString("Name", null);
                    order = new Order();
                    order.setCreatedOn(Utility.getCurrentTimeStamp());
                    order.setOrderString(orderJson);
                    order.setUserId(userId);
                    order = dataSource.createOrder(order);

                    CustomLogHandler.printInfolog("createOrder", " createOrder createOrder if " + order.getId());
                    SharedPreferences.Editor editor1 = getSharedPreferences("App", Context.MODE_PRIVATE).edit();
                    editor1.putInt("orderId", order.getId());
                    editor1.apply();
                    editor1.commit();
                } else {
                    // Updates the row held in the `order` field, which onResume loaded or the
                    // create branch returned.
                    order.setOrderString(orderJson);
                    dataSource.updateOrder(order);
                    CustomLogHandler.printInfolog("updateOrder", " updateOrder updateOrder else id-> " + order.getId());

                }

                CustomLogHandler.printInfolog("orders", " orders size => " + orders.size());
                CustomLogHandler.printInfolog("orders", " orders orderJson => " + orderJson);
            }
        } catch (Exception ex) {
            CustomLogHandler.printInfolog("orders", " saveOrder size => " + ex.getMessage());
        }
    }

    public boolean isDrawerOpen() {
        return isOpen;
    }

    private void forceShowActionBarOverflowMenu() {

        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            // Reflection reaches the private static sHasPermanentMenuKey field of
            // ViewConfiguration; setting it false makes the framework treat the device as having
            // no hardware menu key. If the field cannot be reached, the stack trace is printed and
            // nothing changes.
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware menu key is turned into a call on the settings menu item and consumed, so
        // the default menu-key handling does not run.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            mainMenu.performIdentifierAction(R.id.action_settings, 0);
            return true;

        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mNavToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes the change on so the toggle's drawer indicator stays in step with the new
        // configuration.
        mNavToggle.onConfigurationChanged(newConfig);
    }

    private void setupSearchView(MenuItem searchItem) {
        CustomLogHandler.printInfolog("setupSearchView", " setupSearchView ");
        // Only submissions start a search; onQueryTextChange does no filtering.
        mSearchView.setOnQueryTextListener(this);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        CustomLogHandler.printInfolog("onQueryTextChange", " onQueryTextChange " + mSearchView.isInEditMode());
        // Returning false leaves text changes to the SearchView's default handling.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        CustomLogHandler.printInfolog("onQueryTextSubmit", " onQueryTextSubmit " + query);
        // Hiding the footer switches to search mode, which the show-all and history items check
        // before choosing what to reload.
        footer.setVisibility(View.GONE);
        actionBar.setTitle("Search = " + query);
        searchText = query;
        getSearchProduct(query);
        // Returning false lets the SearchView carry out its default submit action after the
        // results load.
        return false;
    }

    /**
     * Shown while browsing sections and hidden after a search submit; its visibility also serves
     * as the mode flag.
     */
    LinearLayout footer;

    private void setGroupIndicatorToRight() {

        /* Get the screen width */
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;

        // Places the indicator 35 to 5 scaled units in from the right edge; at density 2.0 and
        // width 1080 the bounds are 1010 and 1070.
        mDrawerListView.setIndicatorBounds(width - getDipsFromPixel(35), width
                - getDipsFromPixel(5));
    }

    /**
     * Multiplies by the display density and adds 0.5 before truncating, so the value is rounded:
     * 35 at density 2.0 gives (int) 70.5 = 70.
     */
    public int getDipsFromPixel(float pixels) {
        // Get the screen's density scale
        final float scale = getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (pixels * scale + 0.5f);
    }


    /**
     * Shows aisles as group rows and their sections as child rows, reading the same position-keyed
     * list and map that onCreate filled.
     */
    protected class ExpandableAdapter extends BaseExpandableListAdapter {

        private LayoutInflater inflater;
        private List<Aisle> mainElements;
        private HashMap<Integer, List<Section>> childElements;
        private Context context;

        public ExpandableAdapter(Context context, List<Aisle> actions, HashMap<Integer, List<Section>> childAction) {
            this.context = context;
            this.mainElements = actions;
            this.childElements = childAction;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getGroupCount() {
            return mainElements.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A group with no map entry reports zero children rather than failing.
            if (childElements.get(groupPosition) == null) {
                return 0;
            }
            return childElements.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return mainElements.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return childElements.get(groupPosition)
                    .get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            Aisle action =null;
            Elemento mainV = mainElements.get(groupPosition);


            // group
            if (mainV != null) {
                TextView text;
                // Elemento's two flags choose the row style; only the group-section style gets
                // black text and has its click listeners removed. If neither flag is set, the view
                // passed in is returned unchanged.
                if (mainV.isGroupSection()) {
                    action = (Aisle) mainV;
                    // A fresh view is inflated on every call instead of reusing convertView.
                    convertView = inflater.inflate(
                            android.R.layout.simple_list_item_1, null);

                    /*** Disable click,longclick listeners ***/
                    convertView.setOnClickListener(null);
                    convertView.setOnLongClickListener(null);
                    convertView.setLongClickable(false);

                    text = (TextView) convertView
                            .findViewById(android.R.id.text1);
                    text.setTextColor(Color.BLACK);

                    text.setText(action.getAisle_name());
                } else if (mainV.isAction()) {
                    action = (Aisle) mainV;
                    convertView = inflater.inflate(
                            android.R.layout.simple_list_item_1, null);

                    text = (TextView) convertView
                            .findViewById(android.R.id.text1);

                    if (text != null) {
                        text.setText(action.getAisle_name());
                    }

                }
            }


            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            Section child_action = (Section) getChild(
                    groupPosition, childPosition);

            // Child rows reuse convertView when one is given; only the text is reset.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(
                        android.R.layout.simple_list_item_1, null);
            }
            TextView text = (TextView) convertView
                    .findViewById(android.R.id.text1);
            text.setTextColor(Color.BLACK);
            // The two leading spaces indent section names under their aisle.
            text.setText("  " + child_action.getSection_name());


            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Returning true lets child taps reach the onChildClick listener set in onCreate.
            return true;
        }

    }
}
