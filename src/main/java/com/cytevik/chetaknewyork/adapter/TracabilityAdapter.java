/*
 * Shows a list of Tracability records as striped rows of order, customer, product, pallet,
 * schedule, date, weight and price fields, and highlights chosen rows. getView inflates a row only
 * when no recycled one is given, caches its views in a ViewHolder kept as the row tag, and then
 * writes every field and the background on each call. Selection lives in the public selectedList
 * of positions, which callers fill. Rows whose position is in it get the highlight color; the
 * others are light gray at even positions and white at odd ones.
 */
package com.cytevik.chetaknewyork.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytevik.chetaknewyork.R;
import com.cytevik.chetaknewyork.core.CustomLogHandler;
import com.cytevik.chetaknewyork.model.Tracability;

import java.util.ArrayList;

/**
 * Adapter for the traceability list.
 */
public class TracabilityAdapter extends BaseAdapter {

    /**
     * Used only to get the layout inflater in the constructor.
     */
    private Activity activity;
    private LayoutInflater inflater = null;
    /**
     * Held by reference, so callers who change it must call notifyDataSetChanged before new rows
     * appear.
     */
    private ArrayList<Tracability> tracabilityList;
    /**
     * Holds positions, not records, of the highlighted rows; callers add and remove entries and
     * then refresh. Duplicates do no harm because getView stops at the first match. Positions are
     * plain indexes, so after the list is reordered or shortened the highlight stays with the
     * index, not with the record it marked before.
     */
    public ArrayList<Integer> selectedList = new ArrayList<Integer>();

    /**
     * constructor
     * 
     * @param a
     *            = Activity.
     */
    public TracabilityAdapter(Activity a,
            ArrayList<Tracability> tracabilityList) {

        activity = a;
        this.tracabilityList = tracabilityList;
        // The inflater is fetched once here, so getView does not look it up for each row.
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * get count of items in list.
     */
    @Override
    public int getCount() {

        // The count follows the held list directly.
        return tracabilityList.size();
    }

    @Override
    public Object getItem(int position) {

        // Returns the record at that index; an index outside the list throws from the list itself.
        return tracabilityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, the same numbering selectedList uses.
        return position;
    }

    /**
     * Builds a traceability row.
     */
    @Override
    public View getView(int position, View vi, ViewGroup parent) {
        // A holder is created on every call, but for a recycled row it is replaced by the one read
        // from the tag.
        ViewHolder m_holder = new ViewHolder();
        Tracability m_tracability = tracabilityList.get(position);

        try {
            // Views are looked up only when a row is newly inflated. Recycled rows get them back
            // from the tag, which saves dozens of lookups for each row shown.
            if (vi == null) {
                vi = inflater.inflate(R.layout.row_tracability, null);

                // This container carries the row background that the selection and stripe logic
                // below sets.
                m_holder.ll_tracability = (LinearLayout) vi
                        .findViewById(R.id.ll_tracability);

                m_holder.tv_tracability_order_no = (TextView) vi
                        .findViewById(R.id.tv_tracability_order_no);

                m_holder.tv_tracability_customer_no = (TextView) vi
                        .findViewById(R.id.tv_tracability_customer_no);

                m_holder.tv_tracability_porder_no = (TextView) vi
                        .findViewById(R.id.tv_tracability_porder_no);

                m_holder.tv_tracability_item_no = (TextView) vi
                        .findViewById(R.id.tv_tracability_item_no);

                m_holder.tv_tracability_name = (TextView) vi
                        .findViewById(R.id.tv_tracability_name);

                m_holder.tv_tracability_sample = (TextView) vi
                        .findViewById(R.id.tv_tracability_sample);

                m_holder.tv_tracability_unit = (TextView) vi
                        .findViewById(R.id.tv_tracability_unit);

                m_holder.tv_tracability_qty_shipped = (TextView) vi
                        .findViewById(R.id.tv_tracability_qty_shipped);

                m_holder.tv_tracability_ptag_no = (TextView) vi
                        .findViewById(R.id.tv_tracability_ptag_no);

                m_holder.tv_tracability_p_qty = (TextView) vi
                        .findViewById(R.id.tv_tracability_p_qty);

                m_holder.tv_tracability_p_bin = (TextView) vi
                        .findViewById(R.id.tv_tracability_p_bin);

                m_holder.tv_tracability_schd_no = (TextView) vi
                        .findViewById(R.id.tv_tracability_schd_no);

                m_holder.tv_tracability_schd_date = (TextView) vi
                        .findViewById(R.id.tv_tracability_schd_date);

                m_holder.tv_tracability_date_verified = (TextView) vi
                        .findViewById(R.id.tv_tracability_date_verified);

                m_holder.tv_tracability_mnpltmade_date = (TextView) vi
                        .findViewById(R.id.tv_tracability_mnpltmade_date);

                m_holder.tv_tracability_popltmade_date = (TextView) vi
                        .findViewById(R.id.tv_tracability_popltmade_date);

                m_holder.tv_tracability_company_id = (TextView) vi
                        .findViewById(R.id.tv_tracability_company_id);

                m_holder.tv_tracability_cust_pur_no = (TextView) vi
                        .findViewById(R.id.tv_tracability_cust_pur_no);

                m_holder.tv_tracability_company_name = (TextView) vi
                        .findViewById(R.id.tv_tracability_company_name);

                m_holder.tv_tracability_pickup_no = (TextView) vi
                        .findViewById(R.id.tv_tracability_pickup_no);

                m_holder.tv_tracability_date_ordered = (TextView) vi
                        .findViewById(R.id.tv_tracability_date_ordered);

                m_holder.tv_tracability_customer_no = (TextView) vi
                        .findViewById(R.id.tv_tracability_customer_no);

                m_holder.tv_tracability_catagory_no = (TextView) vi
                        .findViewById(R.id.tv_tracability_catagory_no);

                m_holder.tv_tracability_catagory_name = (TextView) vi
                        .findViewById(R.id.tv_tracability_catagory_name);

                m_holder.tv_tracability_brand_name = (TextView) vi
                        .findViewById(R.id.tv_tracability_brand_name);

                m_holder.tv_tracability_extended_weight_lbs = (TextView) vi
                        .findViewById(R.id.tv_tracability_extended_weight_lbs);

                m_holder.tv_tracability_create_manpkdist = (TextView) vi
                        .findViewById(R.id.tv_tracability_create_manpkdist);

                m_holder.tv_tracability_ptagno = (TextView) vi
                        .findViewById(R.id.tv_tracability_ptagno);

                m_holder.tv_tracability_plt_qty = (TextView) vi
                        .findViewById(R.id.tv_tracability_plt_qty);

                m_holder.tv_tracability_ptagseq = (TextView) vi
                        .findViewById(R.id.tv_tracability_ptagseq);

                m_holder.tv_tracability_mfg_date = (TextView) vi
                        .findViewById(R.id.tv_tracability_mfg_date);

                m_holder.tv_tracability_exp_date = (TextView) vi
                        .findViewById(R.id.tv_tracability_exp_date);

                m_holder.tv_tracability_batch_no = (TextView) vi
                        .findViewById(R.id.tv_tracability_batch_no);

                m_holder.tv_tracability_ext_price = (TextView) vi
                        .findViewById(R.id.tv_tracability_ext_price);

                m_holder.tv_tracability_price = (TextView) vi
                        .findViewById(R.id.tv_tracability_price);

                // Tagging the holder lets the else branch find these views again when the list
                // passes this row back for reuse.
                vi.setTag(m_holder);

            } else {
                // The cast relies on every row this adapter inflates having been tagged just
                // above.
                m_holder = (ViewHolder) vi.getTag();
            }

            // Every field is written on every call, because a recycled row still holds the text of
            // the record it showed before. A field left out here would keep showing that old
            // value.
            m_holder.tv_tracability_order_no.setText(m_tracability
                    .getOrderNo());

            m_holder.tv_tracability_customer_no.setText(m_tracability
                    .getCustomerNo());

            m_holder.tv_tracability_porder_no.setText(m_tracability
                    .getpOrderNo());

            m_holder.tv_tracability_item_no.setText(m_tracability.getItemNo());

            m_holder.tv_tracability_name.setText(m_tracability.getName());

            m_holder.tv_tracability_sample.setText(m_tracability.getSample());

            m_holder.tv_tracability_unit.setText(m_tracability.getUnit());

            m_holder.tv_tracability_qty_shipped.setText(m_tracability
                    .getQuantShipped());

            m_holder.tv_tracability_ptag_no.setText(m_tracability.getPptag());

            m_holder.tv_tracability_p_qty.setText(m_tracability.getPqty());

            m_holder.tv_tracability_p_bin.setText(m_tracability.getPbin());

            m_holder.tv_tracability_schd_no.setText(m_tracability.getSchdNo());

            m_holder.tv_tracability_schd_date.setText(m_tracability
                    .getSchdDate());

            m_holder.tv_tracability_date_verified.setText(m_tracability
                    .getDateVerified());

            m_holder.tv_tracability_mnpltmade_date.setText(m_tracability
                    .getMnplMade());

            m_holder.tv_tracability_popltmade_date.setText(m_tracability
                    .getPopltMade());

            m_holder.tv_tracability_company_id.setText(m_tracability
                    .getCompanyId());

            m_holder.tv_tracability_cust_pur_no.setText(m_tracability
                    .getPurOrderNo());

            m_holder.tv_tracability_company_name.setText(m_tracability
                    .getCompanyName());

            m_holder.tv_tracability_pickup_no.setText(m_tracability
                    .getPickupNo());

            m_holder.tv_tracability_date_ordered.setText(m_tracability
                    .getDateOrdered());

            m_holder.tv_tracability_customer_no.setText(m_tracability
                    .getCustomerNo());

            m_holder.tv_tracability_catagory_no.setText(m_tracability
                    .getCategoryNo());

            m_holder.tv_tracability_catagory_name.setText(m_tracability
                    .getCategoryName());

            m_holder.tv_tracability_brand_name.setText(m_tracability
                    .getBrandName());

            // Weight, dates and prices are shown exactly as the getters return them; no formatting
            // happens here.
            m_holder.tv_tracability_extended_weight_lbs
                    .setText(m_tracability.getExtendedWeightLbs());

            m_holder.tv_tracability_create_manpkdist
                    .setText(m_tracability.getCreationManPKDist());

            m_holder.tv_tracability_ptagno.setText(m_tracability.getpTagNo());

            m_holder.tv_tracability_plt_qty.setText(m_tracability
                    .getPltQuantity());

            m_holder.tv_tracability_ptagseq.setText(m_tracability.getpTagSeq());

            m_holder.tv_tracability_mfg_date.setText(m_tracability.getMfgDate());

            m_holder.tv_tracability_exp_date.setText(m_tracability
                    .getExpiryDate());

            m_holder.tv_tracability_batch_no.setText(m_tracability.getBatchNumber());

            m_holder.tv_tracability_ext_price.setText(m_tracability
                    .getExtended_Price());

            m_holder.tv_tracability_price.setText(m_tracability.getPrice());

            // The Integer taken from the list is unboxed before ==, so this compares values, not
            // objects. For example, entries [2, 5] highlight positions 2 and 5 and no others.
            boolean isSelected = false;
            for (int i = 0; i < selectedList.size(); i++) {
                if (selectedList.get(i) == position) {
                    isSelected = true;
                    break;
                }
            }

            // selected rows are highlighted, the rest alternate gray and white
            if (isSelected) {
                // The background is set in every branch, because a recycled row could otherwise
                // keep the highlight or stripe of the row it showed before.
                m_holder.ll_tracability.setBackgroundColor(Color
                        .parseColor("#ffa500"));
            } else {

                // Unselected rows stripe by position: for example, 0 and 2 are light gray, while 1
                // and 3 are white.
                if (position % 2 == 0) {
                    m_holder.ll_tracability.setBackgroundColor(Color.LTGRAY);
                } else {

                    m_holder.ll_tracability.setBackgroundColor(Color.WHITE);

                }

            }

        } catch (Exception e) {

            // Any exception while binding is only logged and never reaches the list. The method
            // still returns vi as it stands at that point.
            CustomLogHandler.printInfolog("Exception ", " Exception = "
                    + e.getMessage());
        }

        // For a recycled row this is the view that was passed in; otherwise it is the newly
        // inflated row.
        return vi;
    }

    /**
     * view holder.
     */
    static class ViewHolder {

        /**
         * Row container whose background shows the highlight or stripe color.
         */
        LinearLayout ll_tracability;
        /**
         * The text views are cached for one row when it is inflated, then refilled with each
         * record's values in getView.
         */
        TextView tv_tracability_ptag_no;
        TextView tv_tracability_item_no;
        TextView tv_tracability_qty_shipped;
        TextView tv_tracability_date_ordered;
        TextView tv_tracability_name;

        TextView tv_tracability_order_no;

        TextView tv_tracability_customer_no;
        TextView tv_tracability_porder_no;
        TextView tv_tracability_sample;

        TextView tv_tracability_unit;
        TextView tv_tracability_p_qty;

        TextView tv_tracability_p_bin;
        TextView tv_tracability_schd_no;

        TextView tv_tracability_schd_date;
        TextView tv_tracability_date_verified;
        TextView tv_tracability_mnpltmade_date;
        TextView tv_tracability_popltmade_date;
        TextView tv_tracability_company_id;
        TextView tv_tracability_cust_pur_no;
        TextView tv_tracability_company_name;
        TextView tv_tracability_pickup_no;
        TextView tv_tracability_catagory_no;
        TextView tv_tracability_catagory_name;
        TextView tv_tracability_brand_name;
        TextView tv_tracability_extended_weight_lbs;
        TextView tv_tracability_create_manpkdist;
        TextView tv_tracability_ptagno;
        TextView tv_tracability_plt_qty;
        TextView tv_tracability_ptagseq;
        TextView tv_tracability_mfg_date;
        TextView tv_tracability_exp_date;
        TextView tv_tracability_batch_no;
        TextView tv_tracability_ext_price;
        TextView tv_tracability_price;

    }
}
