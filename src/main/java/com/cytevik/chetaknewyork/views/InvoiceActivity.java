/*
 * Lists the invoice files of one order. onCreate reads orderNo from the intent, shows a progress
 * dialog, and posts SiteId, AuthKey and OrderNo to the invoice-list URL through GetJsonDataTask.
 * The callback turns each JSON object's path and name into an Invoice, hands the list to
 * InvoiceAdapter and dismisses the dialog. The menu's home action sets finalOrder to -1 in
 * preferences before finishing.
 */
package com.cytevik.chetaknewyork.views;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cytevik.chetaknewyork.BuildConfig;
import com.cytevik.chetaknewyork.R;
import com.cytevik.chetaknewyork.core.ActivityHelper;
import com.cytevik.chetaknewyork.core.AppConstants;
import com.cytevik.chetaknewyork.core.CustomLogHandler;
import com.cytevik.chetaknewyork.core.GetJsonDataTask;
import com.cytevik.chetaknewyork.core.ICallBack;
import com.cytevik.chetaknewyork.core.Utility;
import com.cytevik.chetaknewyork.exception.CustomException;
import com.cytevik.chetaknewyork.model.Invoice;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceActivity extends AppCompatActivity {

	private ListView lv;
	private Context mContext;
	/**
	 * Filled only in the task callback; the adapter is given this same list.
	 */
	private ArrayList<Invoice> invoiceList = new ArrayList<Invoice>();
	/**
	 * Stays "" when the intent has no orderNo extra, and the request is still sent with that empty
	 * OrderNo.
	 */
	String orderNo = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invoice);
		
		mContext = this;



		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);

		lv = (ListView)findViewById(R.id.lv_invoice);
		
		TextView tvEmpty = (TextView)findViewById(R.id.tv_empty);

		// The empty view shows whenever the list has no rows, including after a failed request.
		lv.setEmptyView(tvEmpty);
		
		if(getIntent().hasExtra("orderNo"))
		{
			orderNo = getIntent().getExtras().getString("orderNo");
		}

		// A failure to show the dialog is ignored and the load goes ahead.
		try {
			ActivityHelper.showProgressDialog(mContext, "Wait...", false);
		} catch (CustomException e) {

		}

		SharedPreferences pref = getSharedPreferences("App", MODE_PRIVATE);
		String key = pref.getString("Key", "");

		List<NameValuePair> nameValuePairsPro = new ArrayList<NameValuePair>();
		nameValuePairsPro.add(new BasicNameValuePair("SiteId", BuildConfig.SITE_ID));
		nameValuePairsPro.add(new BasicNameValuePair("AuthKey",key));
		nameValuePairsPro.add(new BasicNameValuePair("OrderNo", orderNo));

		// The auth key is kept out of the log
		CustomLogHandler.printInfolog("nameValuePairsPro", " nameValuePairsPro OrderNo "+orderNo);

		new GetJsonDataTask(mContext, BuildConfig.BASE_URL + AppConstants.URL_INVOICE_LIST,nameValuePairsPro, new ICallBack() {

			@Override
			public void onComplete(JSONArray json, String errorMessage) {
				// After an error toast, parsing still runs; a null json throws at json.length(),
				// the outer catch logs it and no adapter is set.
				if (!Utility.isEmpty(errorMessage))
					Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();

				CustomLogHandler.printInfolog("onComplete", " onComplete JSON Invoice result  ---> " +json);
				try {

					CustomLogHandler.printInfolog("json size", " json Invoice  size" + json.length());

					for (int i = 0; i < json.length(); i++) {
						// The per-item catch skips an object that lacks path or name; the
						// remaining invoices are still listed.
						try {
							JSONObject jObject = json.getJSONObject(i);

							String path = (String)jObject.get("path");
							String name = (String)jObject.get("name");
							CustomLogHandler.printInfolog("Invoice ", " Invoice = " + path+ " fileName "+name);

							Invoice myInvoice = new Invoice(name,path);
							invoiceList.add(myInvoice);


						} catch (JSONException e) {
							CustomLogHandler.printInfolog("CPS JSONException", " Invoice JSONException --> "
									+ e.getMessage());
						}

					}

					InvoiceAdapter adapter = new InvoiceAdapter((Activity) mContext, invoiceList);

					lv.setAdapter(adapter);

				} catch (Exception e) {
					CustomLogHandler.printInfolog("Exception", "  Exception Invoice onComplete " + e.getMessage());

				}

				// Placed outside the parsing try, so the dialog is dismissed whether parsing
				// succeeded or failed.
				try {
					ActivityHelper.dismissProgressDialog();
				} catch (CustomException e) {

				}
			}

		}).execute();
		
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            // Sets finalOrder to -1 before closing; HomeActivity's onResume writes it back to 0
            // when that screen is shown again.
            case R.id.action_home:
                SharedPreferences prefsNew = getSharedPreferences("App", MODE_PRIVATE);
                SharedPreferences.Editor editorNew = prefsNew.edit();
                editorNew.putInt("finalOrder", -1);
                editorNew.apply();
                editorNew.commit();
                finish();
                break;

            default:
                break;
        }
        // The super call still runs after either case is handled.
        return super.onOptionsItemSelected(item);
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.invoice, menu);
		return super.onCreateOptionsMenu(menu);
	}
}
