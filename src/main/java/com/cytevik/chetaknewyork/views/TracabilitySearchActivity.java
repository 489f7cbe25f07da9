/*
 * Shows a traceability report for the stored packout id. Both date fields start at today in
 * DATE_FORMAT. Tapping a field opens DatePickerFragment seeded with its text, and the picked date
 * is written back into that field. The search button checks the range with
 * ActivityHelper.isDateAfter and then posts site id, auth key, packout id and both dates. The
 * reply is parsed by ActivityHelper.parseTracability into a fresh TracabilityAdapter. Tapping a
 * row adds its position to, or removes it from, the adapter's selectedList and redraws the list.
 */
package com.cytevik.chetaknewyork.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cytevik.chetaknewyork.BuildConfig;
import com.cytevik.chetaknewyork.R;
import com.cytevik.chetaknewyork.adapter.TracabilityAdapter;
import com.cytevik.chetaknewyork.core.ActivityHelper;
import com.cytevik.chetaknewyork.core.AppConstants;
import com.cytevik.chetaknewyork.core.DatePickerFragment;
import com.cytevik.chetaknewyork.core.GetJsonDataTask;
import com.cytevik.chetaknewyork.core.ICallBack;
import com.cytevik.chetaknewyork.core.ICallbackDate;
import com.cytevik.chetaknewyork.core.Utility;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

/**
 * Traceability report of this proxy login's packout: a from and to date ("dd-MMM-yyyy") are
 * picked, Tracability_Report lists the rows in that range, and a tapped row toggles its highlight.
 */
public class TracabilitySearchActivity extends AppCompatActivity implements View.OnClickListener {

	/**
	 * Day, short month name and four-digit year. The same pattern is used to show today's date,
	 * seed the picker and compare the range.
	 */
	private static final String DATE_FORMAT = "dd-MMM-yyyy";
	private Context mContext;
	private TextView tvFromDate, tvToDate;
	private ListView lvTracability;
	/**
	 * Null until the first search completes. Before that the list has no rows, so the item
	 * listener cannot run against null.
	 */
	private TracabilityAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tracability_search);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		mContext = this;
		tvFromDate = (TextView) findViewById(R.id.tv_from_date);
		tvToDate = (TextView) findViewById(R.id.tv_to_date);
		lvTracability = (ListView) findViewById(R.id.lv_tracability);
		lvTracability.setEmptyView(findViewById(R.id.tv_empty));
		// If formatting fails, the fields keep their layout text.
		try {
			String today = Utility.formateDate(new Date(), DATE_FORMAT);
			tvFromDate.setText(today);
			tvToDate.setText(today);
		} catch (Exception e) {
		}
		// Both date fields and the search button share onClick, which tells them apart by id.
		tvFromDate.setOnClickListener(this);
		tvToDate.setOnClickListener(this);
		findViewById(R.id.btn_search).setOnClickListener(this);
		lvTracability.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Integer.valueOf makes remove look up the position as a value, not as an index.
				// remove returns false when the position is absent, and it is then added. Tapping
				// row 3 twice therefore selects it and then clears it.
				if (!adapter.selectedList.remove(Integer.valueOf(position))) {
					adapter.selectedList.add(position);
				}
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Any other view routed here is one of the two date fields, which is why the cast below
		// holds.
		if (v.getId() == R.id.btn_search) {
			search();
			return;
		}
		final TextView dateView = (TextView) v;
		new DatePickerFragment(this, dateView.getText().toString(), new ICallbackDate() {
			@Override
			public void onSuccess(String date) {
				dateView.setText(date);
			}
		}).show(getFragmentManager(), "datePicker");
	}

	private void search() {
		String fromDate = tvFromDate.getText().toString();
		String toDate = tvToDate.getText().toString();
		// When isDateAfter returns false for the two texts, a toast is shown and no request is
		// sent.
		if (!ActivityHelper.isDateAfter(fromDate, toDate, DATE_FORMAT)) {
			Toast.makeText(mContext, "To date must not be before From date.", Toast.LENGTH_LONG).show();
			return;
		}
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair(AppConstants.STR_SITE_ID, BuildConfig.SITE_ID));
		SharedPreferences pref = getSharedPreferences("App", MODE_PRIVATE);
		nameValuePairs.add(new BasicNameValuePair(AppConstants.STR_AUTH_KEY, pref.getString(AppConstants.LOGIN_KEY, "")));
		// The packout id is read and sent under the same key.
		nameValuePairs.add(new BasicNameValuePair(AppConstants.LOGIN_PACKOUT_ID, pref.getString(AppConstants.LOGIN_PACKOUT_ID, "")));
		nameValuePairs.add(new BasicNameValuePair("FromDate", fromDate));
		nameValuePairs.add(new BasicNameValuePair("ToDate", toDate));
		new GetJsonDataTask(mContext, BuildConfig.BASE_URL + AppConstants.URL_GET_TRACABILITY_REPORT, nameValuePairs, new ICallBack() {
			@Override
			public void onComplete(JSONArray jsonArray, String msg) {
				// If the first row has no error-status key, optString gives "" and no toast is
				// shown. With an empty array the failure message is used instead.
				String error = jsonArray.length() > 0 ? jsonArray.optJSONObject(0).optString(AppConstants.ERROR_STATUS) : msg;
				if (!Utility.isEmpty(error)) {
					Toast.makeText(mContext, error, Toast.LENGTH_LONG).show();
				}
				// A new adapter is built for each search, so rows highlighted in an earlier result
				// are not carried over.
				adapter = new TracabilityAdapter(TracabilitySearchActivity.this, ActivityHelper.parseTracability(jsonArray));
				lvTracability.setAdapter(adapter);
			}
		}).execute();
	}

	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return true;
	}
}
