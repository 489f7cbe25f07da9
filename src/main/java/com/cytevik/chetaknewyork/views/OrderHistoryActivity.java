/*
 * Fetches placed orders once, in onCreate, and shows them in a list. The request always carries
 * the site id and the stored auth key. A "Company_Id" extra adds that company and picks the
 * per-customer service. Without it, the stored login id is sent to the all-orders service instead.
 * GetJsonDataTask does the call off the main thread and hands the JSON array to the callback. The
 * callback turns the rows into OrderHistory items for OrderHistoryAdapter.
 */
package com.cytevik.chetaknewyork.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cytevik.chetaknewyork.BuildConfig;
import com.cytevik.chetaknewyork.R;
import com.cytevik.chetaknewyork.adapter.OrderHistoryAdapter;
import com.cytevik.chetaknewyork.core.AppConstants;
import com.cytevik.chetaknewyork.core.GetJsonDataTask;
import com.cytevik.chetaknewyork.core.ICallBack;
import com.cytevik.chetaknewyork.core.Utility;
import com.cytevik.chetaknewyork.model.OrderHistory;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Placed orders: those of one company when a "Company_Id" extra is given (ViewCustomer_Orders),
 * otherwise those of every customer of this proxy login (ViewAll_Orders).
 */
public class OrderHistoryActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_history);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		final Context mContext = this;
		final ListView lvOrders = (ListView) findViewById(R.id.lv_order_history);
		lvOrders.setEmptyView(findViewById(R.id.tv_empty));

		// The auth key is read under the literal key "Key", and is empty when nothing is stored.
		SharedPreferences pref = getSharedPreferences("App", MODE_PRIVATE);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair(AppConstants.STR_SITE_ID, BuildConfig.SITE_ID));
		nameValuePairs.add(new BasicNameValuePair(AppConstants.STR_AUTH_KEY, pref.getString("Key", "")));
		String url;
		// The extra only has to be present. An extra holding null is still sent, under the same
		// parameter name the response rows use for the company id.
		if (getIntent().hasExtra(AppConstants.ORDER_HISTORY_COMPANY_ID)) {
			nameValuePairs.add(new BasicNameValuePair(AppConstants.ORDER_HISTORY_COMPANY_ID,
					getIntent().getStringExtra(AppConstants.ORDER_HISTORY_COMPANY_ID)));
			url = AppConstants.URL_VIEW_CUST_ORDER_HISTORY;
		} else {
			nameValuePairs.add(new BasicNameValuePair(AppConstants.LOGIN_ID, pref.getString(AppConstants.LOGIN_ID, "")));
			url = AppConstants.URL_VIEW_ALL_ORDER_HISTORY;
		}
		// onComplete runs after the background call ends. On failure the array is empty and msg is
		// set, so the screen shows a toast and an empty list.
		new GetJsonDataTask(mContext, BuildConfig.BASE_URL + url, nameValuePairs, new ICallBack() {
			@Override
			public void onComplete(JSONArray jsonArray, String msg) {
				if (!Utility.isEmpty(msg)) {
					Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
				}
				ArrayList<OrderHistory> orderList = new ArrayList<OrderHistory>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject row = jsonArray.optJSONObject(i);
					// A row carrying the error-status key is toasted and skipped. Other rows
					// become OrderHistory items, and optString fills any missing field with "".
					if (row.has(AppConstants.ERROR_STATUS)) {
						Toast.makeText(mContext, row.optString(AppConstants.ERROR_STATUS), Toast.LENGTH_LONG).show();
					} else {
						orderList.add(new OrderHistory(row.optString(AppConstants.ORDER_HISTORY_ID),
								row.optString(AppConstants.ORDER_HISTORY_ORDER_NO),
								row.optString(AppConstants.ORDER_HISTORY_ORDER_DATE),
								row.optString(AppConstants.ORDER_HISTORY_CUST_NO),
								row.optString(AppConstants.ORDER_HISTORY_COMPANY_ID),
								row.optString(AppConstants.ORDER_HISTORY_ORDER_DELETE_FLAG)));
					}
				}
				// The adapter is set even when no rows came back, so the empty view tv_empty
				// shows.
				lvOrders.setAdapter(new OrderHistoryAdapter(OrderHistoryActivity.this, orderList));
			}
		}).execute();
	}

	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return true;
	}
}
