/*
 * Loads the draft whose id is stored under ORDER_DRAFT, parses its JSON into Product lines sorted
 * with ProductSorter, and lists them with PrintPreviewAdapter. Placing the order first checks
 * every quantity, then writes the lines back to the draft, then posts the saved string to
 * PlaceOrder. A reply holding a report file id means success. The draft row is then deleted, the
 * draft id is reset and the final and report flags are set in prefs, and ReportActivity opens for
 * that id. The DatabaseHelper stays open from onCreate to onDestroy because the placing callback
 * still uses it.
 */
package com.cytevik.chetaknewyork.views;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cytevik.chetaknewyork.BuildConfig;
import com.cytevik.chetaknewyork.R;
import com.cytevik.chetaknewyork.adapter.PrintPreviewAdapter;
import com.cytevik.chetaknewyork.adapter.ProductSorter;
import com.cytevik.chetaknewyork.core.AppConstants;
import com.cytevik.chetaknewyork.core.GetJsonDataTask;
import com.cytevik.chetaknewyork.core.ICallBack;
import com.cytevik.chetaknewyork.core.Utility;
import com.cytevik.chetaknewyork.db.DatabaseHelper;
import com.cytevik.chetaknewyork.model.Order;
import com.cytevik.chetaknewyork.model.Product;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Previews the current draft (the stored "orderId"), lets its lines be edited or removed, and
 * places it with PlaceOrder. A placed order's draft is deleted and its report shown.
 */
public class PreviewActivity extends AppCompatActivity {

	/**
	 * Opened in onCreate and closed in onDestroy; saveOrder and the success callback both use it
	 * in between.
	 */
	private Context mContext;
	private DatabaseHelper dataSource;
	private Order order;
	/**
	 * Starts as an empty list, so a draft that fails to parse leaves an empty preview instead of a
	 * null list.
	 */
	private ArrayList<Product> orders = new ArrayList<Product>();
	private EditText etCustPo, etCustNote;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		mContext = this;
		etCustPo = (EditText) findViewById(R.id.et_cust_po);
		etCustNote = (EditText) findViewById(R.id.et_cust_note);
		dataSource = new DatabaseHelper(mContext);
		dataSource.open();
		// If no id is stored, 0 is passed as the draft id.
		order = dataSource.getOrderbyId(getSharedPreferences("App", MODE_PRIVATE).getInt(AppConstants.ORDER_DRAFT, 0));
		try {
			// If parsing fails, only the toast below runs and orders keeps its empty list, so
			// sorting and the adapter still work.
			orders = Utility.jsonToList(new JSONArray(order.getOrderString()));
		} catch (JSONException e) {
			Toast.makeText(mContext, "The draft could not be read.", Toast.LENGTH_LONG).show();
		}
		// Ids follow the catalogue order, so sorting by id keeps each aisle and section together.
		Collections.sort(orders, new ProductSorter());
		ListView lvPreview = (ListView) findViewById(R.id.lv_preview);
		lvPreview.setEmptyView(findViewById(R.id.tv_empty));
		lvPreview.setAdapter(new PrintPreviewAdapter(mContext, orders, this));
		findViewById(R.id.btn_place_order).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				placeOrder();
			}
		});
	}

	/**
	 * Closes the database opened in onCreate. A placing callback that arrives after this would use
	 * a closed helper.
	 */
	@Override
	protected void onDestroy() {
		dataSource.close();
		super.onDestroy();
	}

	/**
	 * True while any line's quantity is empty or not a whole number above zero.
	 */
	public boolean validateOrder() {
		for (Product product : orders) {
			try {
				// trim lets " 3 " pass as 3. "0", "-2", "2.5" and "" all make this return true. A
				// null quantity throws, and the catch also returns true.
				if (Integer.parseInt(product.getQuantity().trim()) <= 0) {
					return true;
				}
			} catch (Exception e) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Writes the previewed lines back to the draft.
	 */
	public void saveOrder() {
		// Gson writes the whole list in its current, id-sorted order, and updateOrder stores it
		// under this draft's row.
		order.setOrderString(new Gson().toJson(orders));
		dataSource.updateOrder(order);
	}

	private void placeOrder() {
		// An empty draft is refused with the same message as a missing quantity.
		if (orders.isEmpty() || validateOrder()) {
			Toast.makeText(mContext, "Please enter Quantity of every item.", Toast.LENGTH_SHORT).show();
			return;
		}
		// Saving comes first so that the ORDER_STRING sent below is exactly the lines edited here.
		saveOrder();
		SharedPreferences pref = getSharedPreferences("App", MODE_PRIVATE);
		// A proxy login sends the company id and type stored under the PREF_ keys. A customer
		// login sends its own login's id and type. Both go out under the LOGIN_ parameter names.
		boolean isProxy = pref.getBoolean(AppConstants.LOGIN_IS_PROXY, false);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair(AppConstants.STR_SITE_ID, BuildConfig.SITE_ID));
		nameValuePairs.add(new BasicNameValuePair(AppConstants.STR_AUTH_KEY, pref.getString(AppConstants.LOGIN_KEY, "")));
		nameValuePairs.add(new BasicNameValuePair(AppConstants.LOGIN_COMPANY_ID,
				pref.getString(isProxy ? AppConstants.PREF_COMPANY_ID : AppConstants.LOGIN_COMPANY_ID, "")));
		nameValuePairs.add(new BasicNameValuePair(AppConstants.LOGIN_COMPANY_TYPE,
				pref.getString(isProxy ? AppConstants.PREF_COMPANY_TYPE : AppConstants.LOGIN_COMPANY_TYPE, "")));
		nameValuePairs.add(new BasicNameValuePair(AppConstants.ORDER_STRING, order.getOrderString()));
		// PO and note are sent as typed, and may be empty.
		nameValuePairs.add(new BasicNameValuePair(AppConstants.ORDER_CUST_PO, etCustPo.getText().toString()));
		nameValuePairs.add(new BasicNameValuePair(AppConstants.ORDER_CUST_NOTE, etCustNote.getText().toString()));
		new GetJsonDataTask(mContext, BuildConfig.BASE_URL + AppConstants.URL_PLACE_ORDER, nameValuePairs, new ICallBack() {
			@Override
			public void onComplete(JSONArray jsonArray, String msg) {
				// optJSONObject gives null for an empty array, which is what GetJsonDataTask
				// returns on failure.
				JSONObject row = jsonArray.optJSONObject(0);
				// Success needs no failure message, a first row, and a report file id in that row.
				// Otherwise the toast shows the row's error status if a row exists, or the failure
				// message if not, and the draft is kept.
				if (!Utility.isEmpty(msg) || row == null || !row.has(AppConstants.ORDER_REPORT_FILEID)) {
					Toast.makeText(mContext, row != null ? row.optString(AppConstants.ERROR_STATUS) : msg, Toast.LENGTH_LONG).show();
					return;
				}
				// Only reached on success, so a failed placement keeps the draft and its edits.
				dataSource.deleteOrder(order.getId());
				// OrderActivity finishes on its next resume and skips saving the deleted draft.
				pref.edit().putInt(AppConstants.ORDER_DRAFT, 0)
						.putInt(AppConstants.ORDER_FINAL, 1).putInt(AppConstants.ORDER_REPORT, 1).commit();
				Toast.makeText(mContext, "Order placed successfully.", Toast.LENGTH_LONG).show();
				Intent intent = new Intent(mContext, ReportActivity.class);
				intent.putExtra(AppConstants.LOGIN_IS_PROXY, isProxy);
				// The file id comes as a string, for example "42", and is parsed to the int extra
				// that ReportActivity reads as "orderId".
				intent.putExtra("orderId", Integer.parseInt(row.optString(AppConstants.ORDER_REPORT_FILEID)));
				startActivity(intent);
				// Finishing keeps the preview of a now deleted draft off the back stack.
				finish();
			}
		}).execute();
	}

	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return true;
	}
}
