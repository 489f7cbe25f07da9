/*
 * Binds MemoActivity's list of Memo objects to row_memo rows, one row per list element in list
 * order. Each row caches its four TextViews in a ViewHolder stored as the view tag, so recycled
 * rows skip findViewById.
 */
package com.cytevik.chetaknewyork.views;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytevik.chetaknewyork.R;
import com.cytevik.chetaknewyork.model.Memo;

import java.util.ArrayList;

class MemoAdapter extends BaseAdapter {
    private Activity activity;

    /**
     * Each adapter keeps the inflater of its own activity.
     */
    private LayoutInflater inflater = null;

    /**
     * Keeps the caller's list rather than a copy, and takes the inflater from the given activity.
     */
    public MemoAdapter(Activity a, ArrayList<Memo> memoList) {
        activity = a;
        this.memoList = memoList;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private ArrayList<Memo> memoList;

    public int getCount() {
        return memoList.size();
    }

    public Object getItem(int position) {
        return memoList.get(position);
    }

    /**
     * Ids are just positions, so they are not stable across list changes.
     */
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {

        TextView m_tvOrderNo, m_tvQuantity,
                m_tvItemNo, m_tvReason;

    }

    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder = new ViewHolder();
        final Memo memo = memoList.get(position);
        // A null convertView means no recycled row exists, so a new one is inflated and its holder
        // is tagged onto it.
        if (convertView == null) {
            holder = new ViewHolder();
            vi = inflater.inflate(R.layout.row_memo, null);

            // Locate the TextViews in row_memo.xml

            holder.m_tvOrderNo = (TextView) vi.findViewById(R.id.tv_memo_order_no);
            holder.m_tvQuantity = (TextView) vi.findViewById(R.id.tv_memo_qty);

            holder.m_tvItemNo = (TextView) vi.findViewById(R.id.tv_memo_item_no);
            holder.m_tvReason = (TextView) vi.findViewById(R.id.tv_memo_reason);

            vi.setTag(holder);
        } else {
            // Recycled rows already carry the holder set at creation.
            holder = (ViewHolder) convertView.getTag();
        }

        holder.m_tvOrderNo.setText(memo.getOrderForm() + "    " + memo.getOrderApply());
        // For example qty "2", unit "EA" and extended credit "5.00" display as "2(EA)5.00".
        holder.m_tvQuantity.setText(memo.getQty() + "(" + memo.getUnit() + ")" + memo.getExtendedCredit());

        // For example item "A1" and name "Bolt" display as "A1 (Bolt )".
        holder.m_tvItemNo.setText(memo.getItemNo() + " (" + memo.getName() + " )");
        holder.m_tvReason.setText(memo.getReason());


        return vi;
    }

}
