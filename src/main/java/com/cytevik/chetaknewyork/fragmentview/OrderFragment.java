/*
 * Fragment that lists products in a ListView through a ProductAdapter and shows an empty-state
 * text when there are none. onCreateView builds the views, reads the IsProxy flag from the App
 * shared preferences and hands it to the adapter as showPrice. The list comes from the constructor
 * argument, or is empty for the no-argument constructor and newInstance.
 */
package com.cytevik.chetaknewyork.fragmentview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cytevik.chetaknewyork.R;
import com.cytevik.chetaknewyork.adapter.ProductAdapter;
import com.cytevik.chetaknewyork.db.DatabaseHelper;
import com.cytevik.chetaknewyork.model.Product;

import java.util.ArrayList;

public class OrderFragment extends AbstractFragment implements View.OnClickListener {
	ProductAdapter adapter;
	Button btnPrevious;
	Button btnNext;
	TextView txt_emptyView;
	ListView listView;
	DatabaseHelper productDataSource;
	/**
	 * Empty by default so the adapter gets a non-null list on the no-argument path.
	 */
	ArrayList<Product> products = new ArrayList<Product>();

	public OrderFragment() {

	}

	public OrderFragment(ArrayList<Product> products) {

		this.products = products;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// No parent is passed; the fragment framework attaches the returned view itself.
		View rootView = inflater.inflate(R.layout.fragment_order, null, false);
		productDataSource = new DatabaseHelper(getActivity());

		btnPrevious = (Button) rootView.findViewById(R.id.ord_btn_pre);
		btnNext = (Button) rootView.findViewById(R.id.ord_btn_nxt);
		btnPrevious.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		txt_emptyView = (TextView) rootView.findViewById(R.id.ord_empty);
		listView = (ListView) rootView.findViewById(R.id.productList);

		listView.setEmptyView(txt_emptyView);
		FragmentActivity activity = getActivity();
		// A missing IsProxy reads as false, so showPrice stays false unless the flag was stored as
		// true.
		boolean isProxy = activity.getSharedPreferences("App",
				FragmentActivity.MODE_PRIVATE).getBoolean("IsProxy", false);
		adapter = new ProductAdapter(getActivity(), products);
		adapter.showPrice = isProxy;
		listView.setAdapter(adapter);

		return rootView;
	}

	@Override
	public void onClick(View v) {
		
	}

	public void refreshProduct() {

		
	}

	public static OrderFragment newInstance() {
		return new OrderFragment();
	}

}
