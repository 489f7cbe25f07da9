/*
 * Shows past orders, one row each with order date, prefixed reference, customer number, company
 * id, a colored status and an underlined View link. The link's listener is attached once per
 * inflated view and reads the OrderHistory from its tag. The tag is reset on each bind, so
 * recycled rows open the right report. Clicking opens the report screen in proxy mode with the
 * order id converted to an int. Exceptions during binding are logged and the view is returned
 * regardless.
 */
package com.cytevik.chetaknewyork.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytevik.chetaknewyork.BuildConfig;
import com.cytevik.chetaknewyork.R;
import com.cytevik.chetaknewyork.core.CustomLogHandler;
import com.cytevik.chetaknewyork.model.OrderHistory;
import com.cytevik.chetaknewyork.views.ReportActivity;

import java.util.ArrayList;

public class OrderHistoryAdapter extends BaseAdapter  
{
    private Activity activity;
    private LayoutInflater inflater=null;
    private  ArrayList<OrderHistory> orderList;
    
    public OrderHistoryAdapter(Activity activity, ArrayList<OrderHistory> orderList)
    {
        this.activity = activity;
        this.orderList= orderList;
        inflater=(LayoutInflater)this.activity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() 
    {
        return orderList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return orderList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Position is used as the id, so ids are not tied to the order itself.
        return position;
    }
    
    
    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        // Replaced by the tag's holder when a recycled view is passed in.
        ViewHolder holder = new ViewHolder();
        final OrderHistory m_order = orderList.get(position);
        
        try 
        {
	        if(view==null)
	        {
	            view   						= inflater.inflate(R.layout.row_order_history, null);
	            holder.m_tvdate        		= (TextView)view.findViewById(R.id.tv_date);
	            holder.m_tv_order_ref     	= (TextView)view.findViewById(R.id.tv_order_ref);
	            holder.m_tv_order_cust_no	= (TextView)view.findViewById(R.id.tv_order_cust_no);
	            holder.m_tv_order_com_id    = (TextView)view.findViewById(R.id.tv_order_com_id);
	            holder.m_tv_draft_view      = (TextView)view.findViewById(R.id.tv_draft_view);
	            holder.m_tv_order_status    = (TextView)view.findViewById(R.id.tv_order_status);
	            
	            // The click runs outside getView's try block, so a NumberFormatException from
	            // parseInt on a non-numeric id is not caught here.
	            holder.m_tv_draft_view.setOnClickListener(new OnClickListener() 
	            {
		            @Override
		            public void onClick(View view) 
		            {
		            	OrderHistory tag = (OrderHistory) view.getTag();
		            	Intent intent = new Intent(activity, ReportActivity.class);
		            	// Every report opened from this list is flagged as proxy.
		            	intent.putExtra("IsProxy", true);
		            	intent.putExtra("orderId", Integer.parseInt(tag.getId()));
		            	activity.startActivity(intent);
		            }
	           });
	            
	            view.setTag(holder);
	        } 
	        else
	        {
	            holder  = (ViewHolder)view.getTag();
	        }
	        
	        // Reset on each bind so the single listener attached at inflation sees this row's
	        // order.
	        holder.m_tv_draft_view.setTag(m_order);
	        
	        holder.m_tvdate.setText(m_order.getOrderDate());
	        // The shown reference is the order number with the site's short name as a prefix.
	        holder.m_tv_order_ref.setText(BuildConfig.SITE_SORT_NAME+m_order.getOrderNo());
	        holder.m_tv_order_cust_no.setText(m_order.getCusNo());
	        holder.m_tv_order_com_id.setText(m_order.getCompanyId());
	        
	        // Only the flag "0" shows Placed in green; any other value, such as "1", shows
	        // Canceled in dark red. A null flag throws inside the try, so the status and link text
	        // are not set on that bind.
	        if(m_order.getDeleteFlag().equalsIgnoreCase("0"))
	        {
	        	holder.m_tv_order_status.setText("Placed");
	        	holder.m_tv_order_status.setTextColor(Color.parseColor("#00CC00"));
	        }
	        else
	        {
	        	holder.m_tv_order_status.setText("Canceled");
	        	holder.m_tv_order_status.setTextColor(Color.parseColor("#aa0000"));
	        }
	        // The link text is fixed; only the tag differs from row to row.
	        holder.m_tv_draft_view.setText(Html.fromHtml("<u>"+"View"+"</u>"));
		} 
        catch (Exception e) 
        {
			CustomLogHandler.printInfolog("Exception ", " Exception = "+e.getMessage());
		}
        return view;
    }
    
    static class ViewHolder 
    {
        TextView m_tvdate;
        TextView m_tv_order_ref;
        TextView m_tv_order_cust_no;
        TextView m_tv_order_com_id;
        TextView m_tv_draft_view;
        TextView m_tv_order_status;
    }
}
