/*
 * Lists saved draft orders, one row each with creation date, order id, and View and Delete
 * buttons. Listeners are attached once when a row view is inflated. On every bind both buttons are
 * tagged with the Order at that position, so clicks act on whatever order the recycled view
 * currently shows. View opens the order screen with the order's id. Delete asks for confirmation,
 * then removes the order from the database and from the adapter's list before refreshing. Any
 * exception while building a row is logged and the view is returned as it stands.
 */
package com.cytevik.chetaknewyork.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.cytevik.chetaknewyork.R;
import com.cytevik.chetaknewyork.core.CustomLogHandler;
import com.cytevik.chetaknewyork.db.DatabaseHelper;
import com.cytevik.chetaknewyork.model.Order;
import com.cytevik.chetaknewyork.views.OrderActivity;

import java.util.ArrayList;

public class DraftAdapter extends BaseAdapter  
{
    private Activity activity;
    /**
     * Each adapter keeps the inflater of its own activity.
     */
    private LayoutInflater inflater=null;
    private  ArrayList<Order> orderList;
    
    /**
     * The list reference is kept as given, so a confirmed delete also removes the order from the
     * caller's list.
     */
    public DraftAdapter(Activity activity, ArrayList<Order> orderList)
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
        // Position serves as id, so after a delete the id of every later row drops by one.
        return position;
    }
    
    
    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        // Only kept when a new view is inflated; recycled views use the holder from their tag.
        ViewHolder holder = new ViewHolder();
        final Order m_order = orderList.get(position);
        try 
        {
	        if(view==null)
	        {
	            view   					 = inflater.inflate(R.layout.row_draft_order, null);
	            holder.m_tvdate          = (TextView)view.findViewById(R.id.tv_date);
	            holder.m_tv_order_id     = (TextView)view.findViewById(R.id.tv_order_id);
	            holder.m_btn_draft_view	 = (Button)view.findViewById(R.id.btn_draft_view);
	            holder.m_btn_draft_delete= (Button)view.findViewById(R.id.btn_draft_delete);
	            // Created once per inflated view. The order is read from the button's tag at click
	            // time, so a recycled row opens the order it currently shows.
	            holder.m_btn_draft_view.setOnClickListener(new OnClickListener() 
	            {
	            	@Override
		            public void onClick(View view) 
		            {
		            	Order tag = (Order) view.getTag();
		            	Intent intent = new Intent(activity, OrderActivity.class);
		            	intent.putExtra("orderId", tag.getId());
		            	activity.startActivity(intent);
		            }
	            });
	            
	            holder.m_btn_draft_delete.setOnClickListener(new OnClickListener() 
	            {
	            	@Override
		            public void onClick(View view) 
		            {
	            		// Taken from the tag at click time; the captured m_order below belongs
	            		// to the row's first position and is used only in the log.
	            		final Order order = (Order) view.getTag();
	                	
	                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
	                    builder.setMessage("Are you sure you want to delete draft order ?")
	                                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() 
	                            {
	                                    // The database row is deleted first, through a helper
	                                    // opened and closed just for this call. Then the same
	                                    // object is removed from the list and the rows are
	                                    // redrawn. If deleteOrder throws, the list is left
	                                    // unchanged.
	                                    public void onClick(final DialogInterface dialog, int id) 
	                                    {
	                                    	CustomLogHandler.printInfolog(" setPositiveButton ", m_order.getId()
	                                    			+ " onClick setPositiveButton  "+order.getId());
	                                    	DatabaseHelper h = new DatabaseHelper(activity);
	            							h.open();
	            							h.deleteOrder(order.getId());
	            							h.close();
	                                    	CustomLogHandler.printInfolog(" setPositiveButton ", " index "+orderList.indexOf(order));
	                                    	// Removes the first entry in the list that equals the
	                                    	// tagged order.
	                                    	orderList.remove(order);
	                                    	notifyDataSetChanged();
	                                    }
	                            })
	                            .setNegativeButton("No", new DialogInterface.OnClickListener() 
	                            {
	                                    public void onClick(DialogInterface dialog,int id) 
	                                    {
	                                    	CustomLogHandler.printInfolog(" setPositiveButton ", " onClick setNegativeButton  ");
	                                    }
	                            });
	                    builder.show();
		            }
	           });
	            
	            view.setTag(holder);
	        } 
	        else
	        {
	            holder  = (ViewHolder)view.getTag();
	        }
	        
	        // Tags are refreshed on every bind; this is what keeps the once-attached listeners
	        // pointing at the current row's order.
	        holder.m_btn_draft_view.setTag(m_order);
	        holder.m_btn_draft_delete.setTag(m_order);
	        
	        holder.m_tvdate.setText(m_order.getCreatedOn());
	        holder.m_tv_order_id.setText(String.valueOf(m_order.getId()));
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
        TextView m_tv_order_id;
        Button m_btn_draft_view;
        Button m_btn_draft_delete;
    }
}
