/*
 * Builds an order preview list in which the products, in the order given, are interleaved with
 * aisle and section heading rows. refreshList flattens the source list into mData and records
 * heading positions in two sets, which getItemViewType consults; getView then inflates a fresh
 * layout of the matching type for each row. Item rows let the user change quantity, toggle a deal
 * and enter deal text. Each edit writes into the Product in mData and asks the PreviewActivity to
 * save. The delete icon removes the product from the source list after confirmation and rebuilds
 * every row. Because a heading is the same Product object added again, heading and item rows share
 * that object.
 */
package com.cytevik.chetaknewyork.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytevik.chetaknewyork.R;
import com.cytevik.chetaknewyork.core.ActivityHelper;
import com.cytevik.chetaknewyork.core.CustomLogHandler;
import com.cytevik.chetaknewyork.exception.CustomException;
import com.cytevik.chetaknewyork.model.Product;
import com.cytevik.chetaknewyork.views.PreviewActivity;

import java.util.ArrayList;
import java.util.TreeSet;

public class PrintPreviewAdapter extends BaseAdapter 
{
	/**
	 * Called with saveOrder after every edit or removal and with validateOrder after quantity
	 * changes; set only by the three-argument constructor.
	 */
	PreviewActivity activity;

    private LayoutInflater mInflater;
    /**
     * The source list in display order, stored as given; removeItem removes from it directly.
     */
    private ArrayList<Product> orders;
    private Context context;

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SEPARATOR_AISLE = 1;
    private static final int TYPE_SEPARATOR_SECTION = 2;

    /**
     * Flattened rows: each heading is the Product that starts the aisle or section, stored again
     * just before its own item entry.
     */
    private ArrayList<Product> mData = new ArrayList<Product>();
    /**
     * Indices into mData recorded while building. Each add appends a new entry, so an index
     * appears in at most one of the two sets.
     */
    private TreeSet<Integer> sectionHeader = new TreeSet<Integer>(); 
    private TreeSet<Integer> aisleHeader = new TreeSet<Integer>(); 

    /**
     * Sets no product list or activity; refreshList and removeItem read both, so they cannot be
     * used on an adapter made this way.
     */
    public PrintPreviewAdapter(Context context) 
    {
       this.context = context;
       mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    /**
     * Builds the rows at once and then dismisses the progress dialog; a failure to dismiss is only
     * printed.
     */
    public PrintPreviewAdapter(Context context,ArrayList<Product> orders,PreviewActivity activity) 
    {
       this.context = context;
       this.orders = orders;
       this.activity = activity;
       mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
       refreshList();
       try {
		ActivityHelper.dismissProgressDialog();
		} catch (CustomException e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Starts from fresh collections, so repeated calls do not pile up rows. For example, products
     * A (aisle X, section S1), B (X, S1), C (X, S2) and D (Y, S2) give: A as aisle heading at 0, A
     * as section heading at 1, A at 2, B at 3, C as section heading at 4, C at 5, D as aisle
     * heading at 6 and D at 7. D gets no section heading because S2 matches the previous section,
     * which is not reset when the aisle changes.
     */
    public void refreshList()
    {
        mData = new ArrayList<Product>();
        sectionHeader = new TreeSet<Integer>(); 
        aisleHeader = new TreeSet<Integer>(); 
        
        // Because both start as empty strings, a first product whose aisle or section name is
        // empty gets no heading of that kind.
        String previousAisle="";
        String previousSection="";
        CustomLogHandler.printInfolog("refreshList", " refreshList refreshList "+orders.size());
        for (int i = 0; i < orders.size(); i++) 
        {
        	Product product = orders.get(i);
        	CustomLogHandler.printInfolog("==== " , " sort = " + product.getId()+" "+product.getAisle_name()+" "+product.getSection_name());
        	
        	// Names are compared ignoring case, so "Dairy" after "dairy" starts no new heading.
        	if(!previousAisle.equalsIgnoreCase(product.getAisle_name()))
        	{
        		addAisleHeaderItem(product);
        		previousAisle = product.getAisle_name();
        	}
        	
        	if(!previousSection.equalsIgnoreCase(product.getSection_name()))
        	{
        		addSectionHeaderItem(product);
        		previousSection = product.getSection_name();
        	}
        	
        	addItem(product);
        }
        
        notifyDataSetChanged();
    }

    public void addItem(final Product product) 
    {
        mData.add(product);
    }

    public void addSectionHeaderItem(final Product product) 
    {
        mData.add(product);
        // Records the index of the entry just appended, which is the new last position.
        sectionHeader.add(mData.size() - 1);
    }
    
    public void addAisleHeaderItem(final Product product) 
    {
        mData.add(product);
        aisleHeader.add(mData.size() - 1);
    }

    @Override
    public int getItemViewType(int position) 
    {
    	// Aisle headings are checked first; with the add order used in refreshList, no index is in
    	// both sets.
    	if(aisleHeader.contains(position)) 
    	{
    		return TYPE_SEPARATOR_AISLE;
    	}
    	else if(sectionHeader.contains(position))
    	{
    		return TYPE_SEPARATOR_SECTION;
    	}
    	else
    	{
    		return TYPE_ITEM;
    	}
    }
    
    /**
     * position is an index into mData, heading rows included, so a heading position removes the
     * product that heading was built from. Removal from orders takes the first equal entry. The
     * order is saved before the rows are rebuilt and redrawn.
     */
    public void removeItem(int position)
    {
    	Product product = mData.get(position);
    	CustomLogHandler.printInfolog("removeItem", " removeItem removeItem "+orders.size());
    	orders.remove(product);
    	activity.saveOrder();
    	
    	refreshList();
    }
    
    @Override
    public int getViewTypeCount() 
    {
        // Must match the three TYPE_ constants, which are the only values getItemViewType returns.
        return 3;
    }

    @Override
    public int getCount() 
    {
        return mData.size();
    }

    @Override
    public Product getItem(int position) 
    {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Position is the id, so ids shift whenever rows are removed or headings move.
        return position;
    }

    /**
     * One holder class serves all row kinds; heading rows fill only m_tvProductName.
     */
    public static class ViewHolder 
    {
        public EditText     m_etQuantity;
        public TextView     m_tvItemNo;
        public TextView     m_tvProductName;
        public TextView     m_tvProductName1;
        public CheckBox     m_ckDeal;
        public EditText     m_etDealText;
 
        public TextView     m_tvPreviousOrdered;
        
        public ImageView    iv_delete;
    }

   @Override
   public View getView(final int position, View convertView, ViewGroup parent) 
   {

	   final ViewHolder holder;
	   // For the three known types, convertView is not reused: each call inflates a new layout, so
	   // the listeners below capture this call's position and holder.
	   int      type = getItemViewType(position);

	   switch (type)
       {
           case TYPE_ITEM:
        	   
              holder 			= new ViewHolder();

              convertView 		= mInflater.inflate(R.layout.row_product_preview, null);
              holder.m_etQuantity 	= (EditText)   convertView.findViewById(R.id.title);
              holder.m_tvItemNo 	= (TextView) convertView.findViewById(R.id.tv_itemNo);
              holder.iv_delete		= (ImageView) convertView.findViewById(R.id.iv_delete);
              holder.m_tvProductName = (TextView) convertView.findViewById(R.id.name);
              holder.m_tvProductName1 = (TextView) convertView.findViewById(R.id.name1);
              holder.m_ckDeal 		= (CheckBox)  convertView.findViewById(R.id.ck_deal);
              holder.m_etDealText 	= (EditText)  convertView.findViewById(R.id.et_preview_deal);
              
              // The dialog captures the position from this bind. After removeItem, refreshList
              // calls notifyDataSetChanged, so the list builds new views that carry the new
              // positions.
              holder.iv_delete.setOnClickListener(new OnClickListener() 
      	      {
				@Override
					public void onClick(View v) 
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(context);
						builder.setMessage("Are you sure you want to remove item ?")
						.setPositiveButton("Yes", new DialogInterface.OnClickListener() 
						{
						public void onClick(final DialogInterface dialog, int id) 
						{
							CustomLogHandler.printInfolog(" setPositiveButton ", " onClick setPositiveButton  ");
							removeItem(position);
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
              
              // Unchecking also clears the stored deal text before saving, so an old deal string
              // does not stay once the deal is off.
              holder.m_ckDeal.setOnCheckedChangeListener(new OnCheckedChangeListener() 
      	      {
 				@Override
 				public void onCheckedChanged(CompoundButton buttonView,
 						boolean isChecked) {
 					
 					CustomLogHandler.printInfolog(" isChecked " , " isChecked isChecked "+isChecked);
 					
 					mData.get(position).setDeal(isChecked);
 					if(isChecked)
 					{
 						holder.m_etDealText.setVisibility(View.VISIBLE);
 					}
 					else
 					{
 						mData.get(position).setDealString("");
 						holder.m_etDealText.setVisibility(View.GONE);
 					}
 					
 					activity.saveOrder();
 				}
 			  });
              
              holder.m_etDealText.addTextChangedListener(new TextWatcher() 
      	      {

 				@Override
 				public void onTextChanged(CharSequence s, int start,int before, int count) {
 				}

 				@Override
 				public void beforeTextChanged(CharSequence s, int start,int count, int after) {
 				}

 				@Override
 				public void afterTextChanged(Editable s) 
 				{
 					CustomLogHandler.printInfolog("s.toString()", " afterTextChanged afterTextChanged "+s.toString());
 					mData.get(position).setDealString(s.toString());
 					activity.saveOrder();
 				}
 			});
              
              holder.m_etQuantity.addTextChangedListener(new TextWatcher() 
      	      {

  				@Override
  				public void onTextChanged(CharSequence s, int start,int before, int count) {
  					
  				}

  				@Override
  				public void beforeTextChanged(CharSequence s, int start,int count, int after) {
  					
  				}

  				@Override
  				public void afterTextChanged(Editable s) 
  				{
  					CustomLogHandler.printInfolog("s.toString()", " afterTextChanged afterTextChanged "+s.toString());
  					
  					mData.get(position).setQuantity(s.toString());
  					// Saves only when validateOrder returns false. When it returns true, the new
  					// quantity stays in the Product but no save is requested here.
  					if(activity.validateOrder())
  					{
  						
  					}
  					else
  					{
  						activity.saveOrder();
  					}
  					
  				}
  			});
              
              // The holder is stored in the tag, although the binding switch below uses the local
              // holder directly.
              convertView.setTag(holder);
              break;
              
           case TYPE_SEPARATOR_AISLE:
              convertView = mInflater.inflate(R.layout.row_aisle_item, null);
              holder = new ViewHolder();
              holder.m_tvProductName = (TextView) convertView.findViewById(R.id.textSeparator);
              convertView.setTag(holder);
              break;
              
           case TYPE_SEPARATOR_SECTION:
               convertView = mInflater.inflate(R.layout.row_section_item, null);
               holder = new ViewHolder();
               holder.m_tvProductName = (TextView) convertView.findViewById(R.id.textSeparator);
               convertView.setTag(holder);
               break;
            
           default:
           		holder = (PrintPreviewAdapter.ViewHolder) convertView.getTag();
           		break;
       }

       // Binding runs after the listeners above are attached, so setText and setChecked here can
       // fire them, writing the same values back and calling the activity.
       switch (type)
       {
           case TYPE_ITEM:
        	  Product product = mData.get(position);
               holder.m_etQuantity.setText(product.getQuantity());
               holder.m_tvItemNo.setText(product.getItem_No());
               // The default quantity is shown in parentheses: name "Rice" with default quantity
               // "10" appears as "Rice (10)".
               holder.m_tvProductName.setText(product.getName()+" ("+product.getDef_quantity()+")");
               holder.m_tvProductName1.setText(product.getBrand_Name());
               holder.m_ckDeal.setChecked(product.isDeal());
               holder.m_etDealText.setText(product.getDealString());
               // Deal text is visible only on deal rows, matching what the checkbox listener does
               // when toggled.
               if(holder.m_ckDeal.isChecked())
               {
            	   holder.m_etDealText.setVisibility(View.VISIBLE);
               }
               else
               {
            	   holder.m_etDealText.setVisibility(View.GONE);
               }
               break;
               
           case TYPE_SEPARATOR_AISLE:
               // Heading rows show the aisle or section name of the Product that opened them.
               holder.m_tvProductName.setText(mData.get(position).getAisle_name());
               break;
               
           case TYPE_SEPARATOR_SECTION:
               holder.m_tvProductName.setText(mData.get(position).getSection_name());
               break;
       }

       return convertView;

   }
}
