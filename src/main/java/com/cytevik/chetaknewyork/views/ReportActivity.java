/*
 * Requests the lines of one placed order from PrintOrder in onCreate. The request carries the site
 * id, the stored auth key and the "orderId" extra as the report file id. GetJsonDataTask runs the
 * call in the background. Its callback builds ReportProduct rows for ReportAdapter, with error
 * rows and failure messages shown as toasts instead.
 */
package com.cytevik.chetaknewyork.views;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cytevik.chetaknewyork.BuildConfig;
import com.cytevik.chetaknewyork.R;
import com.cytevik.chetaknewyork.adapter.ReportAdapter;
import com.cytevik.chetaknewyork.core.AppConstants;
import com.cytevik.chetaknewyork.core.GetJsonDataTask;
import com.cytevik.chetaknewyork.core.ICallBack;
import com.cytevik.chetaknewyork.core.Utility;
import com.cytevik.chetaknewyork.model.ReportProduct;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the lines of one placed order (the "orderId" extra) as PrintOrder reports them.
 */
public class ReportActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		final Context mContext = this;
		final ListView lvReport = (ListView) findViewById(R.id.lv_report);
		lvReport.setEmptyView(findViewById(R.id.tv_empty));
		// A missing extra gives 0, which is then sent as the file id "0".
		int orderId = getIntent().getIntExtra("orderId", 0);
		getSupportActionBar().setTitle("Order Report");

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair(AppConstants.STR_SITE_ID, BuildConfig.SITE_ID));
		// Read under the literal key "Key"; empty when nothing is stored.
		nameValuePairs.add(new BasicNameValuePair(AppConstants.STR_AUTH_KEY, getSharedPreferences("App", MODE_PRIVATE).getString("Key", "")));
		// Sent as text, for example 42 becomes "42".
		nameValuePairs.add(new BasicNameValuePair(AppConstants.ORDER_REPORT_FILEID, String.valueOf(orderId)));
		new GetJsonDataTask(mContext, BuildConfig.BASE_URL + AppConstants.URL_PRINT_ORDER, nameValuePairs, new ICallBack() {
			@Override
			public void onComplete(JSONArray jsonArray, String msg) {
				// The failure message is toasted, but the loop still runs over the empty array and
				// so leaves an empty list.
				if (!Utility.isEmpty(msg)) {
					Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
				}
				ArrayList<ReportProduct> reportList = new ArrayList<ReportProduct>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject row = jsonArray.optJSONObject(i);
					// A row with the error-status key is toasted instead of listed. optString
					// gives "" for any missing item field.
					if (row.has(AppConstants.ERROR_STATUS)) {
						Toast.makeText(mContext, row.optString(AppConstants.ERROR_STATUS), Toast.LENGTH_LONG).show();
					} else {
						reportList.add(new ReportProduct(row.optString(AppConstants.REPORT_ITEM),
								row.optString(AppConstants.REPORT_ITEM_NAME), row.optString(AppConstants.REPORT_QUANTITY)));
					}
				}
				// Set every time, so with no rows the empty view tv_empty shows.
				lvReport.setAdapter(new ReportAdapter(ReportActivity.this, reportList));
			}
		}).execute();
	}

	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return true;
	}
}
