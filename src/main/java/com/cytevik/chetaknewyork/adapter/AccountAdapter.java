/*
 * Fills a list with one row per Account, showing date, order number, event, amount, due date, PO
 * number, age and balance due. Each row view is inflated once, and its TextViews are cached in a
 * ViewHolder kept as the view's tag, so a recycled view is only rebound. Events whose color is 1
 * become underlined blue links. Clicking one opens the invoice or the memo screen, chosen by the
 * account's command; the memo screen also gets the company id given to the constructor.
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

import com.cytevik.chetaknewyork.R;
import com.cytevik.chetaknewyork.core.CustomLogHandler;
import com.cytevik.chetaknewyork.core.Utility;
import com.cytevik.chetaknewyork.model.Account;
import com.cytevik.chetaknewyork.views.InvoiceActivity;
import com.cytevik.chetaknewyork.views.MemoActivity;

import java.text.ParseException;
import java.util.ArrayList;

public class AccountAdapter extends BaseAdapter  
{
    /**
     * Used both as the Context for inflating rows and for starting the invoice and memo activities
     * from clicks.
     */
    private Activity activity;
    private LayoutInflater inflater=null;
    private  ArrayList<Account> accountList;
    
    /**
     * Passed only to the memo screen, never to the invoice screen.
     */
    String companyId;
    
    /**
     * The list reference is stored as given, so getCount and getView follow the caller's list as
     * it stands at each call.
     */
    public AccountAdapter(Activity activity, ArrayList<Account> accountList, String companyId)
    {
        this.activity = activity;
        this.accountList = accountList;
        this.companyId = companyId;
        inflater=(LayoutInflater)this.activity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() 
    {
        return accountList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return accountList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The row's position doubles as its id, so ids shift when the list changes.
        return position;
    }
    
    
    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        // A fresh holder is made on every call but kept only when a new view is inflated; for a
        // recycled view it is replaced by the holder stored in the tag.
        ViewHolder holder = new ViewHolder();
        final Account account = accountList.get(position);
        
        if(view==null)
        {
            view   		   = inflater.inflate(R.layout.row_account, null);
            holder.m_tvDate        = (TextView)view.findViewById(R.id.tv_account_date);
            holder.m_tvOrderNo     = (TextView)view.findViewById(R.id.tv_account_invoice_no);
            holder.m_tvEvent   	   = (TextView)view.findViewById(R.id.tv_account_desc);
            holder.m_tvAmount	   = (TextView)view.findViewById(R.id.tv_account_amount);
            holder.m_tvDateDue     = (TextView)view.findViewById(R.id.tv_account_date_due);
            holder.m_tvPONo	   = (TextView)view.findViewById(R.id.tv_account_po_no);
            holder.m_tvDaysOld     = (TextView)view.findViewById(R.id.tv_account_days_old);
            holder.m_tvBalanceDue  = (TextView)view.findViewById(R.id.tv_account_bal_due);
            
            view.setTag(holder);
        } 
        else
        {
            holder  	= (ViewHolder) view.getTag();
        }
        
        // The account is stored on the event view, so the click handler reads this row's account
        // from the clicked view itself rather than from a captured variable.
        holder.m_tvEvent.setTag(account);
        
        holder.m_tvDate.setText(account.getDate());
        holder.m_tvOrderNo.setText(account.getOrderNo());
        if(account.getColor() == 1)
        {
        	 holder.m_tvEvent.setText(Html.fromHtml("<u>" + account.getEvent() +"</u>")); 
        	 holder.m_tvEvent.setTextColor(Color.BLUE);
        	 
        	 // A new listener is set on every bind of a linked row, replacing any listener left
        	 // from an earlier row.
        	 holder.m_tvEvent.setOnClickListener(new OnClickListener() 
             {
 	            @Override
 	            public void onClick(View view) 
 	            {
 	            	Account tag = (Account) view.getTag();
 	            	
 	            	int command = tag.getCommand();
 	            	CustomLogHandler.printInfolog("command", "command " + command);
 	            	// Command 1 opens the invoice screen; any other value opens the memo screen.
 	            	// Both receive getOrderNoOriginal rather than the displayed order number.
 	            	if(command == 1)
 	            	{
	            		Intent intent = new Intent(activity, InvoiceActivity.class);
	            		intent.putExtra("orderNo", tag.getOrderNoOriginal());
	            		activity.startActivity(intent);
 	            	}
 	            	else
	            	{
	            		Intent intent = new Intent(activity, MemoActivity.class);
	            		intent.putExtra("orderNo", tag.getOrderNoOriginal());
	            		intent.putExtra("companyId", companyId);
	            		activity.startActivity(intent);
	            	}
 	            }
             });
        }
        else
        {
        	 holder.m_tvEvent.setText(account.getEvent()); 
        	 holder.m_tvEvent.setTextColor(Color.GRAY);
        	 // a recycled row may still carry the listener of a linked entry
        	 holder.m_tvEvent.setOnClickListener(null);
        }
        holder.m_tvAmount.setText(account.getAmount());
        
        // A null due date blanks the field. If formatting throws ParseException, the field keeps
        // whatever text it already had.
        if(account.getDueDate() != null)
        {
	        try 
	        {
	        	holder.m_tvDateDue.setText(Utility.formateDate(account.getDueDate(),"dd-MMM-yyyy"));
	        } 
	        catch (ParseException e) 
	        {
	        }
        }
	     else
	     {
	    	holder.m_tvDateDue.setText("");
	     }
        
        holder.m_tvPONo.setText(account.getPurOrderNo());
        // A non-empty age gets a " Days" suffix, so "12" shows as "12 Days"; an empty value is
        // shown as is.
        if(!"".equalsIgnoreCase(account.getDaysOld()))
        {
        	holder.m_tvDaysOld.setText(account.getDaysOld()+" Days");
        }
        else
        {
        	holder.m_tvDaysOld.setText(account.getDaysOld());
        }
        holder.m_tvBalanceDue.setText(account.getBalDue());
        
        return view;
    }
    
    static class ViewHolder 
    {
    	TextView m_tvDate;
    	TextView m_tvOrderNo;
    	TextView m_tvEvent;
    	TextView m_tvAmount;
    	TextView m_tvDateDue;
    	TextView m_tvPONo;
    	TextView m_tvDaysOld;
    	TextView m_tvBalanceDue;
    }
}
