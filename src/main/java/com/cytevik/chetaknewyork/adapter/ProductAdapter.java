/*
 * Shows a list of Product objects as editable order rows. Each row has an item number, a clickable
 * name with its default quantity, a brand line, an optional price, a previous-order marker, a
 * quantity field and a deal button. The list given to the constructor is held by reference. The
 * row listeners, QuantityChangeListener and setQuantity all write quantity, clicked and deal state
 * straight into those Product objects. getView rebuilds each row from that state, so after
 * notifyDataSetChanged the deal color and quantity text follow what the callbacks stored, and the
 * clicked flag decides whether a row shows its stored quantity or an empty field.
 */
package com.cytevik.chetaknewyork.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cytevik.chetaknewyork.R;
import com.cytevik.chetaknewyork.core.ActivityHelper;
import com.cytevik.chetaknewyork.core.CustomDialog;
import com.cytevik.chetaknewyork.core.CustomLogHandler;
import com.cytevik.chetaknewyork.core.ICallBackQuantity;
import com.cytevik.chetaknewyork.core.ICustomDialogInterface;
import com.cytevik.chetaknewyork.core.ImageDialog;
import com.cytevik.chetaknewyork.model.Product;

import java.util.ArrayList;

/**
 * Adapter for the product list.
 */
public class ProductAdapter extends BaseAdapter {

    /**
     * Used for the inflater, keyboard hiding, toasts and both dialogs, so it must stay alive while
     * rows are shown.
     */
    private Activity activity;
    /**
     * Each adapter keeps the inflater of its own activity.
     */
    private LayoutInflater inflater = null;
    /**
     * Held by reference, not copied, so edits made through this adapter are seen by whoever built
     * the list, and getProductList hands back the same object.
     */
    private ArrayList<Product> m_productList;
    /**
     * Points back to this adapter so the anonymous code in getView can pass it to
     * QuantityChangeListener, whose watcher then calls setQuantity on it.
     */
    private ProductAdapter productAdapter;
    /**
     * Customer number passed to ImageDialog when a product name is tapped; callers assign it
     * directly, and it stays empty unless they do.
     */
    public String custno = "";
    /**
     * When false, getView sets the price view to GONE, so it takes no space in the row.
     */
    public boolean showPrice = true;

    /**
     * constructor
     * 
     * @param a
     *            = Activity.
     */
    public ProductAdapter(Activity a,
            ArrayList<Product> productList) {

        activity = a;
        m_productList = productList;

        productAdapter = this;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * get count of items in list.
     */
    @Override
    public int getCount() {

        // The count comes straight from the held list, so items added to or removed from it
        // elsewhere appear after notifyDataSetChanged.
        return m_productList.size();
    }

    @Override
    public Object getItem(int position) {

        return m_productList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are only positions, so they change when the list is reordered.
        return position;
    }

    /**
     * Builds a product row.
     */
    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int m_position, View vi, ViewGroup parent) {

        // Declared final so every listener built for this row refers to this product and position.
        final Product m_product = m_productList.get(m_position);

        final ViewHolder m_holder = new ViewHolder();

        // A fresh row is inflated on every call and the passed view is not reused, so each row
        // gets exactly one touch listener, one text watcher and one set of click listeners.
        vi = inflater.inflate(R.layout.row_product, null);

        m_holder.m_tvItemNo = (TextView) vi.findViewById(R.id.tv_itemNo);
        m_holder.iv_deal = (ImageView) vi.findViewById(R.id.iv_deal);
        m_holder.m_etQuantity = (EditText) vi.findViewById(R.id.title);
        m_holder.m_tvProductName = (TextView) vi.findViewById(R.id.name);
        m_holder.m_tvProductName1 = (TextView) vi.findViewById(R.id.name1);
        m_holder.m_tvPreviousOrdered = (TextView) vi
                .findViewById(R.id.tv_previousOrdered);
        m_holder.tv_price = (TextView) vi.findViewById(R.id.tv_price);

        m_holder.m_etQuantity.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final EditText m_etQuantity = m_holder.m_etQuantity;
                // The position is read from the field's tag, not from m_position. The tag is set
                // further down before the row is returned, so it exists by the time any touch
                // arrives.
                final int id = (Integer) m_etQuantity.getTag();

                CustomLogHandler.printInfolog("onTouch",
                        " onTouch " + id);

                final Product product = m_productList.get(id);

                // an empty field gets the stored quantity back on touch
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    if (m_etQuantity.getText().toString()
                            .equalsIgnoreCase("")) {

                        // This setText also runs the text watcher attached below, so a numeric
                        // stored quantity is passed back through setQuantity.
                        m_etQuantity.setText(product.getQuantity());

                        // Marking the product clicked makes later rebuilds show the quantity.
                        // Returning true consumes the down event, so the field does not handle
                        // that touch itself.
                        product.setClicked(1);
                        return true;
                    }
                }

                return false;
            }
        });

        // The watcher sends typed quantities to setQuantity for this position and clears the
        // clicked flag when the field is emptied; the callback given here only logs.
        m_holder.m_etQuantity.addTextChangedListener(new QuantityChangeListener(
                m_productList, m_product, m_position, productAdapter, vi,
                new ICallBackQuantity() {
                    @Override
                    public void onComplete(int index, String quantity, View v) {

                        CustomLogHandler.printInfolog("onComplete",
                                " onComplete onComplete quantity ");
                    }

                }));

        // The deal button opens CustomDialog only after a quantity has been typed; an empty field
        // gets a toast instead.
        m_holder.iv_deal.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v1) {

                ActivityHelper.hideKeyboard(activity);

                // Kept so the dialog callbacks can recolor this row's button at once, before the
                // rebuild.
                final ImageView iv = m_holder.iv_deal;

                if (m_holder.m_etQuantity.getText().toString()
                        .equalsIgnoreCase("")) {
                    Toast.makeText(activity,
                            " Please fill Quantity.  ", Toast.LENGTH_SHORT)
                            .show();
                } else {

                    final CustomDialog dialog = new CustomDialog(activity,
                            m_product, m_position, new ICustomDialogInterface() {

                                @Override
                                public void onDialogPositiveClick(int id,
                                        String dealString) {

                                    CustomLogHandler.printInfolog(
                                            "onDialogPositiveClick",
                                            " id " + id);

                                    // The deal text is stored even when empty: an empty string
                                    // clears the deal flag and any other text sets it.
                                    m_productList.get(id).setDealString(
                                            dealString);

                                    if (dealString
                                            .equalsIgnoreCase("")) {

                                        iv.setBackgroundColor(Color.WHITE);

                                        m_productList.get(id).setDeal(false);

                                    } else {

                                        iv.setBackgroundColor(Color.RED);

                                        m_productList.get(id).setDeal(true);

                                    }

                                    // This makes the list rebuild its rows, and getView then takes
                                    // the button color from isDeal, so the stored flag decides the
                                    // color that lasts.
                                    notifyDataSetChanged();

                                    CustomLogHandler
                                            .printInfolog(
                                                    "onDialogPositiveClick",
                                                    " onDialogPositiveClick "
                                                            + dealString);

                                }

                                @Override
                                public void onDialogNegativeClick(int id,
                                        String dealString) {

                                    CustomLogHandler.printInfolog(
                                            "onDialogNegativeClick",
                                            " onDialogNegativeClick dealString = " + dealString);
                                    // Cancelling always clears the deal flag but leaves any stored
                                    // deal text unchanged.
                                    iv.setBackgroundColor(Color.WHITE);
                                    m_productList.get(id).setDeal(false);

                                    notifyDataSetChanged();

                                }

                            });
                    dialog.show();
                }

            }
        });

        m_holder.m_tvProductName.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Name taps open ImageDialog with this row's product and the current custno.
                ImageDialog dialog = new ImageDialog(activity, m_product,
                        custno);
                dialog.show();

            }

        });

        vi.setTag(m_holder);

        // The touch listener reads this tag to find its product.
        m_holder.m_etQuantity.setTag(m_position);

        m_holder.m_tvItemNo.setText(m_product.getItem_No());

        // For example, name Rice with default quantity 20 reads Rice (20).
        m_holder.m_tvProductName.setText(m_product.getName() + " ("
                + m_product.getDef_quantity() + ")");

        m_holder.m_tvProductName.setTextColor(Color.BLUE);

        m_holder.m_tvProductName1.setText(m_product.getBrand_Name());

        if (showPrice) {
            m_holder.tv_price.setVisibility(View.VISIBLE);

            CustomLogHandler.printInfolog("position",
                    " position m_product.getPrice() = " + m_product.getPrice());

            // The price string is parsed as HTML, so markup in it is rendered rather than shown as
            // text.
            m_holder.tv_price.setText(Html.fromHtml(m_product.getPrice()));

        } else {
            m_holder.tv_price.setVisibility(View.GONE);
        }

        if (m_product.isDeal()) {
            m_holder.iv_deal.setBackgroundColor(Color.RED);
        } else {
            m_holder.iv_deal.setBackgroundColor(Color.WHITE);
        }

        // The marker is # when either the yearly or the monthly value is non-empty, and blank only
        // when both are empty.
        if ("".equalsIgnoreCase(m_product.getYearly())
                && "".equalsIgnoreCase(m_product.getMonthly())) {
            m_holder.m_tvPreviousOrdered.setText("");
        } else {
            m_holder.m_tvPreviousOrdered.setText("#");
        }

        // The watcher is already attached, so setting the stored quantity here also runs
        // afterTextChanged, which passes the parsed value back to setQuantity.
        if (m_product.getClicked() == 0) {

            m_holder.m_etQuantity.setText("");

        } else {
            CustomLogHandler.printInfolog("position",
                    " position " + m_position);
            m_holder.m_etQuantity.setText(m_product.getQuantity());
        }

        return vi;
    }

    /**
     * set quantity.
     */
    public void setQuantity(int index, String s) {

        // Empty input resets the product to unclicked and stores the empty string. Any other input
        // must parse as an integer, or parseInt throws NumberFormatException to the caller. Zero
        // is still stored and marked clicked, but a toast warns first. For example, 0 shows the
        // toast and stores 0, while 12 just stores 12.
        CustomLogHandler.printInfolog("onTouch", " setQuantity setQuantity "
                + s);

        if (s.equalsIgnoreCase("")) {
            m_productList.get(index).setClicked(0);
            m_productList.get(index).setQuantity(s);
        } else {
            if (Integer.parseInt(s) == 0) {

                Toast.makeText(activity,
                        " Quantity must be greater than zero !",
                        Toast.LENGTH_SHORT).show();

                m_productList.get(index).setClicked(1);
                m_productList.get(index).setQuantity(s);
            } else {
                m_productList.get(index).setClicked(1);
                m_productList.get(index).setQuantity(s);
            }
        }
    }

    /**
     * set Clicked.
     */
    public void setClicked(int index, int value) {

        CustomLogHandler.printInfolog("setClicked",
                " setClicked setClicked " + value);

        // Changes only the flag and leaves the stored quantity alone. A value of 0 makes the next
        // rebuild show an empty field.
        m_productList.get(index).setClicked(value);
    }

    /**
     * get product list.
     */
    public ArrayList<Product> getProductList() {
        // Returns the held list itself, so changes the caller makes alter what the adapter shows.
        return m_productList;
    }

    /**
     * view holder.
     */
    static class ViewHolder {
        /**
         * Holds one row's views so the listeners in getView can reach them; it is stored as the
         * row's tag.
         */
        TextView m_tvItemNo;
        EditText m_etQuantity;
        TextView m_tvProductName;

        TextView m_tvProductName1;
        TextView m_tvPreviousOrdered;
        TextView tv_price;
        ImageView iv_deal;

    }
}
