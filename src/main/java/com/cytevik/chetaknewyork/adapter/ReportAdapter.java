/*
 * Shows a list of ReportProduct objects as read-only rows of item, item name and quantity. getView
 * reuses a recycled row when the list offers one and reads its views from the ViewHolder stored as
 * its tag. Otherwise it inflates a new row and tags it. The list is held by reference, so changes
 * to it appear after notifyDataSetChanged.
 */
package com.cytevik.chetaknewyork.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytevik.chetaknewyork.R;
import com.cytevik.chetaknewyork.model.ReportProduct;

import java.util.ArrayList;

public class ReportAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Each adapter keeps the inflater of its own activity.
     */
    private LayoutInflater inflater = null;
    /**
     * Held by reference; getCount and getView read it on every call.
     */
    private ArrayList<ReportProduct> reportList;

    /**
     * constructor
     * 
     * @param a
     *            = Activity.
     */
    public ReportAdapter(Activity a,
            ArrayList<ReportProduct> reportProductList) {

        activity = a;
        reportList = reportProductList;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * get count of items in list.
     */
    @Override
    public int getCount() {

        return reportList.size();
    }

    @Override
    public Object getItem(int position) {

        return reportList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds a report row.
     */
    @SuppressLint("ViewHolder")
    @Override
    public View getView(int m_position, View vi, ViewGroup parent) {
        ViewHolder m_holder;
        // Each newly inflated row is tagged with its holder, so a recycled row always has one to
        // read back.
        if (vi == null) {
            m_holder = new ViewHolder();
            vi = inflater.inflate(R.layout.row_product_report, null);

            m_holder.m_tvItem = (TextView) vi.findViewById(R.id.tv_item);
            m_holder.m_tvItemName = (TextView) vi
                    .findViewById(R.id.tv_itemNo);
            m_holder.m_tvQuantity = (TextView) vi
                    .findViewById(R.id.tv_quantity);

            vi.setTag(m_holder);
        } else {
            m_holder = (ViewHolder) vi.getTag();
        }

        final ReportProduct product = reportList.get(m_position);

        // All three texts are set on every call, because a recycled row still shows the previous
        // item's values.
        m_holder.m_tvItem.setText(product.getItem());
        m_holder.m_tvItemName.setText(product.getItemName());
        m_holder.m_tvQuantity.setText(product.getQuantity());

        return vi;
    }

    /**
     * view holder.
     */
    static class ViewHolder {
        TextView m_tvItem;
        TextView m_tvItemName;
        TextView m_tvQuantity;

    }
}
