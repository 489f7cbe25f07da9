/*
 * Shows a customer's account statement: it fetches entries from the server, normalizes them, works
 * out due dates and aging totals, and lists them. With IsProxy true and no Company_Id it first
 * loads a customer list into a spinner and fetches the statement of whichever customer is picked;
 * otherwise it fetches directly for the Company_Id extra and returns to MainActivity when that is
 * empty. key and companyId feed each request. getAccountStatments rebuilds accountList, and its
 * callback runs accountStatementCalculate, which fills the Cur totals, the header and a new
 * adapter.
 */
package com.cytevik.chetaknewyork.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cytevik.chetaknewyork.MainActivity;
import com.cytevik.chetaknewyork.BuildConfig;
import com.cytevik.chetaknewyork.R;
import com.cytevik.chetaknewyork.adapter.AccountAdapter;
import com.cytevik.chetaknewyork.core.ActivityHelper;
import com.cytevik.chetaknewyork.core.AppConstants;
import com.cytevik.chetaknewyork.core.CustomLogHandler;
import com.cytevik.chetaknewyork.core.GetJsonDataTask;
import com.cytevik.chetaknewyork.core.ICallBack;
import com.cytevik.chetaknewyork.core.Utility;
import com.cytevik.chetaknewyork.exception.CustomException;
import com.cytevik.chetaknewyork.model.Account;
import com.cytevik.chetaknewyork.model.ProxyUser;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AcountStatementActivity extends AppCompatActivity {

	/**
	 * Replaced by a new adapter each time the list is rebuilt or cleared.
	 */
	AccountAdapter mAdapter;
	private ListView lv;

	private Spinner spinner;
	/**
	 * Cur sums balances under 30 days old, Cur30 those of 30 to 59 days, Cur60 those of 60 to 89
	 * days, Cur90 those of 90 days or more, and CurTotal all of them; all five are reset at the
	 * start of every calculation.
	 */
	float Cur = 0f;
	float Cur30 = 0f;
	float Cur60 = 0f;
	float Cur90 = 0f;
	float CurTotal = 0f;
	private Context mContext;
	/**
	 * Replaced rather than cleared by getAccountStatments and clearAccountStatement, and each new
	 * list goes to a new adapter.
	 */
	private ArrayList<Account> accountList = new ArrayList<Account>();

	/**
	 * Company whose statement is loaded; set from the intent, the PREF_COMPANY_ID preference or
	 * the chosen spinner entry.
	 */
	String companyId = "";

	/**
	 * Sent as AuthKey with every request; "" if the "Key" preference is absent.
	 */
	String key = "";
	/**
	 * Last spinner position handled; 0 is the placeholder entry.
	 */
	int selectedPosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_acount_statement);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);

		this.mContext = this;
		lv = (ListView) findViewById(R.id.lv_account);

		TextView tv_empty = (TextView) findViewById(R.id.tv_empty);
		// Shown in place of the list whenever the adapter is empty.
		lv.setEmptyView(tv_empty);

		spinner = (Spinner) findViewById(R.id.spinnerUserList);

		SharedPreferences cpref = getSharedPreferences("App", MODE_PRIVATE);
		key = cpref.getString("Key", "");

		CustomLogHandler.printInfolog("key", "key  key === == = " + (Utility.isEmpty(key) ? "empty" : "set"));
		spinner.setVisibility(View.GONE);
		boolean isProxy = false;
		try {
			// With no extras, getExtras() is null and the exception is caught, leaving isProxy
			// false and companyId "".
			isProxy = getIntent().getExtras().getBoolean("IsProxy", false);
			companyId = getIntent().getExtras().getString("Company_Id", "");
		} catch (Exception ex) {
			CustomLogHandler.printInfolog("Exception", "  Exception AcountStatementActivity=== == = " + ex.getMessage());
		}

		// Proxy mode needs both the flag and an empty Company_Id. The stored company id is only a
		// start value: setting the spinner adapter selects the placeholder, which clears the list,
		// so no statement is fetched until a customer is picked.
		if (isProxy && companyId.equalsIgnoreCase("")) {
			companyId = cpref.getString("PREF_COMPANY_ID", "");
			spinner.setVisibility(View.VISIBLE);

			spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

					// Position 0 is the "<< Select Customer >>" placeholder, so list index =
					// position - 1. Example: position 3 gives proxyUsers[2]. Re-selecting the
					// current position clears the list, and the placeholder resets the selection.
					if (position != selectedPosition && position != 0) {

						ProxyUser pp = proxyUsers.get(position - 1);

						companyId = pp.getCompanyId();
						// Fetches before selectedPosition is updated, so a later pick of the same
						// position takes the clearing branch.
						getAccountStatments();

						selectedPosition = position;
					} else {
						selectedPosition = position;
						clearAccountStatement();
					}

				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					selectedPosition = 0;

				}
			});
			// Asynchronous; the spinner gets its entries in the request's callback.
			getProxyUserList();

		} else {

			spinner.setVisibility(View.GONE);

			// Reads the extra again; without extras it is null, and the check below returns to login.
			companyId = getIntent().getStringExtra("Company_Id");
			getAccountStatments();
		}

		// Only outside proxy mode: without a company id the screen hands over to MainActivity and
		// closes.
		if ((Utility.isEmpty(companyId)) && !isProxy) {
			startActivity(new Intent(mContext, MainActivity.class));
			finish();

		}

	}

	/**
	 * Blanks the header and shows an empty list by installing a fresh adapter on a new empty list.
	 */
	private void clearAccountStatement() {
		TextView tv_name = (TextView) findViewById(R.id.account_header_1);
		tv_name.setText("");
		accountList = new ArrayList<Account>();
		this.mAdapter = new AccountAdapter((Activity) this.mContext, accountList, companyId);
		lv.setAdapter(mAdapter);

		CustomLogHandler.printInfolog("setAdapter", "setAdapter " + accountList.size());
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Shows a progress dialog and posts SiteId, AuthKey and Company_Id to the account statement
	 * URL. The callback turns each JSON object into an Account, runs accountStatementCalculate and
	 * dismisses the dialog. CustomException from the dialog helpers is ignored.
	 */
	private void getAccountStatments() {
		try {
			ActivityHelper.showProgressDialog(mContext, "Wait...", false);
		} catch (CustomException ex) {
		}

		// Starts from a new list, so entries of a previously chosen company are dropped.
		accountList = new ArrayList<Account>();

		List<NameValuePair> nameValuePairsPro = new ArrayList<NameValuePair>(3);
		nameValuePairsPro.add(new BasicNameValuePair("SiteId", BuildConfig.SITE_ID));
		nameValuePairsPro.add(new BasicNameValuePair("AuthKey", key));
		nameValuePairsPro.add(new BasicNameValuePair("Company_Id", companyId));
		CustomLogHandler.printInfolog("nameValuePairsPro", " nameValuePairsPro " + nameValuePairsPro.size());
		new GetJsonDataTask(mContext, BuildConfig.BASE_URL + AppConstants.URL_ACCOUNT_STATEMENT, nameValuePairsPro, new ICallBack() {

			@Override
			public void onComplete(JSONArray jsonArray, final String err) {

				CustomLogHandler.printInfolog("onComplete", " onComplete JSON account result  ---> " + jsonArray);

				// Parsing below still runs after an error; if jsonArray is null, the exception
				// from length() is caught below and the list is cleared again.
				if (!Utility.isEmpty(err)) {
					clearAccountStatement();
					Toast.makeText(mContext, err, Toast.LENGTH_SHORT).show();

				}

				try {
					CustomLogHandler.printInfolog("json size", " json account  size" + jsonArray.length());
					for (int i = 0; i < jsonArray.length(); i++) {
						// A row without one of the expected keys throws JSONException and is
						// skipped; the other rows are still read.
						try {
							JSONObject json = jsonArray.getJSONObject(i);

							String OrderNo = (String) json.get("FS.Order_#");
							String Date = (String) json.get("FS.Date");
							String PurOrderNo = (String) json.get("OM.Pur_ord_num");
							String Event = (String) json.get("FS.Event");
							String Amount = (String) json.get("FS.Amt");
							String DaysOld = (String) json.get("FS.Days_old");
							String DayDue = (String) json.get("tm.Day_due");
							String DueDays = (String) json.get("Tm.Due_days");
							String BalDue = (String) json.get("FS.Bal_due");
							Account account = new Account(OrderNo, Date, PurOrderNo, Event, Amount, DaysOld, DayDue, DueDays, BalDue);

							accountList.add(account);

							CustomLogHandler.printInfolog("account ", " account = " + account.getOrderNo());
						} catch (JSONException e) {

							CustomLogHandler.printInfolog("CPS JSONException", " account JSONException --> " + e.getMessage());

						}

					}

					// Runs even when no row was read; an empty list then blanks the header.
					accountStatementCalculate();
				} catch (Exception ex) {

					CustomLogHandler.printInfolog("Exception", "  Exception account onComplete " + ex.getMessage());
					clearAccountStatement();
				}

				try {
					// Reached on success and on failure, because the exceptions above are caught.
					ActivityHelper.dismissProgressDialog();
				} catch (CustomException ex) {
				}
			}
		}).execute();

	}

	/**
	 * Filled by getProxyUserList; spinner position p refers to proxyUsers[p - 1].
	 */
	private ArrayList<ProxyUser> proxyUsers = new ArrayList<ProxyUser>();

	/**
	 * Posts SiteId and AuthKey to the customer list URL, turns each row into a ProxyUser and then
	 * builds the spinner entries.
	 */
	public void getProxyUserList() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
		nameValuePairs.add(new BasicNameValuePair("SiteId", BuildConfig.SITE_ID));
		nameValuePairs.add(new BasicNameValuePair("AuthKey", key));

		CustomLogHandler.printInfolog("nameValuePairs", "  URL_GET_ALL_CUSTOMER account onComplete " + nameValuePairs.size());

		new GetJsonDataTask(AcountStatementActivity.this, BuildConfig.BASE_URL + AppConstants.URL_GET_ALL_CUSTOMER, nameValuePairs, new ICallBack() {
			@Override
			public void onComplete(JSONArray jsonArray, final String err) {
				CustomLogHandler.printInfolog("onComplete", " JSON  result ---> " + jsonArray);

				CustomLogHandler.printInfolog("json size", " json size" + jsonArray.length());
				if (!Utility.isEmpty(err)) {
					try {
						clearAccountStatement();
						ActivityHelper.dismissProgressDialog();
					} catch (CustomException ex) {
					}
					Toast.makeText(mContext, err, Toast.LENGTH_LONG).show();

				}
				for (int i = 0; i < jsonArray.length(); i++) {

					try {
						JSONObject json = jsonArray.getJSONObject(i);

						String CustomerNo = (String) json.get("Customer_#");
						String CompanyName = (String) json.get("Company_Name");
						String CompanyId = (String) json.get("Company_id");
						String CompanyType = (String) json.get("Company_type");
						ProxyUser p = new ProxyUser(CustomerNo, CompanyName, CompanyId, CompanyType);
						proxyUsers.add(p);
					} catch (JSONException ex) {
						Log.d(" JSONException ", " JSONException Exception proxy " + ex.getMessage());
						try {
							// A row without the customer fields is taken as an error reply, and
							// the first row's ErrorStatus is shown. If that row has no ErrorStatus
							// either, the loop goes on with the next row.
							JSONObject json = jsonArray.getJSONObject(0);
							String ErrorStatus = (String) json.get("ErrorStatus");
							Toast.makeText(mContext, ErrorStatus, Toast.LENGTH_LONG).show();
							// The server answered with an error status; stop reading customers.
							break;
						} catch (JSONException e) {
						}

					} catch (Exception ex) {
						Log.d(" Exception ", " Exception Exception " + ex.getMessage());
					} finally {
						try {
							// Runs after every row, whether it was read or not.
							ActivityHelper.dismissProgressDialog();
						} catch (CustomException ex) {
						}
					}
				}

				// Runs even after an error, so the spinner then holds the placeholder plus any
				// customers read.
				generateProxySpinnerList();
			}

		}).execute();

	}

	/**
	 * The placeholder comes first, so entry i + 1 shows "customerNo - companyName" of
	 * proxyUsers[i], matching position - 1 in onItemSelected.
	 */
	public void generateProxySpinnerList() {
		List<String> list = new ArrayList<String>();
		list.add("<< Select Customer >>");
		for (int i = 0; i < this.proxyUsers.size(); i++) {

			list.add(proxyUsers.get(i).getCustomerNo() + " - " + proxyUsers.get(i).getCompanyName());

		}

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mContext, //
				android.R.layout.simple_spinner_item, list);//
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinner.setAdapter(dataAdapter);

	}

	/**
	 * Rewrites each entry in place for display, derives its due date and adds its balance to one
	 * aging total, then fills the header and sets a new adapter. A non-numeric amount, balance or
	 * day count throws, and the caller's catch clears the list.
	 */
	public void accountStatementCalculate() {

		Cur = 0f;
		Cur30 = 0f;
		Cur60 = 0f;
		Cur90 = 0f;
		CurTotal = 0f;

		Date dt = null;
		for (int i = 0; i < accountList.size(); i++) {
			Account a = accountList.get(i);

			// Strips leading zeros but keeps at least one digit: "000123" becomes "123" and "000"
			// becomes "0".
			a.setOrderNo(a.getOrderNo().replaceFirst("^0+(?!$)", ""));

			if (!a.getAmount().equalsIgnoreCase("")) {
				// Gives two decimals with a point in any locale: "12.5" becomes "12.50".
				a.setAmount(String.format(Locale.US, "%.2f", Float.parseFloat(a.getAmount())));
			}

			if (!a.getBalDue().equalsIgnoreCase("")) {
				// Same formatting as the amount: "3" becomes "3.00".
				a.setBalDue(String.format(Locale.US, "%.2f", Float.parseFloat(a.getBalDue())));
			}

			if (a.getBalDue().equalsIgnoreCase("0")) {
				a.setBalDue("");
			}

			// Exact "**Invoice**" gets color 1 and command 1 and every other event gets color 2;
			// the check below then gives credit memos and "PY #CHRG" events color 1 and command 2.
			if (a.getEvent().equalsIgnoreCase("**Invoice**")) {
				a.setColor(1);
				a.setCommand(1);
			} else {

				a.setColor(2);
			}

			if (a.getPurOrderNo().equalsIgnoreCase("")) {
				// Dots fill the column when there is no purchase order number.
				a.setPurOrderNo(". . . . . . . . . . . ");
			}
			if (a.getEvent().indexOf("*CREDmemo*") != -1 || a.getEvent().indexOf("PY #CHRG") != -1) {
				a.setColor(1);
				a.setCommand(2);
			}
			try {
				// Only the first space-separated token of the date text is parsed, so a trailing
				// time part is ignored.
				dt = Utility.parseDate(a.getDate().split(" ")[0], "MM/dd/yyyy");
				a.setDateFs(dt);
			} catch (ParseException ex) {
				ex.printStackTrace();
			}

			dt = a.getDateFs();

			CustomLogHandler.printInfolog("dt", "  dt " + dt);

			CustomLogHandler.printInfolog("a.getDaysOld()", "  a.getDaysOld() " + a.getDaysOld());
			CustomLogHandler.printInfolog("a.getDayDue()", "  a.getDayDue() " + a.getDayDue());

			// An entry whose date did not parse gets no due date.
			if (!a.getDaysOld().equalsIgnoreCase("") && dt != null) {
				if (!a.getDueDays().equalsIgnoreCase("")) {

					// Due date is the entry date plus DueDays; for example, 30 gives a date 30
					// days later.
					dt = Utility.addDaystoDate(dt, Integer.parseInt(a.getDueDays()));
					a.setDueDate(dt);
				} else if (!a.getDayDue().equalsIgnoreCase("")) {
					// Date.getDay() gives the day of the week, 0 for Sunday to 6 for Saturday.
					// Weekday 3 with DayDue 2 takes the first branch: -3 + 35 - 3, which is 29
					// days later. Weekday 1 with DayDue 5 takes the second branch: -1 + 5, which
					// is 4 days later.
					int days3 = dt.getDay();
					if (days3 > Integer.parseInt(a.getDayDue())) {
						days3 = days3 * -1;
						dt = Utility.addDaystoDate(dt, days3);
						dt = Utility.addDaystoDate(dt, 35);
						dt = Utility.addDaystoDate(dt, days3);
					} else {

						days3 = days3 * -1;
						dt = Utility.addDaystoDate(dt, days3);
						dt = Utility.addDaystoDate(dt, Integer.parseInt(a.getDayDue()));
					}

					a.setDueDate(dt);
				}
			} else {
				// Without DaysOld or a parsed date, the due date is set to dt unchanged.
				a.setDueDate(dt);
			}

			// A zero or empty balance counts as settled and gets no due date.
			if (a.getBalDue().equalsIgnoreCase("0.00") || a.getBalDue().equalsIgnoreCase("")) {
				a.setBalDue("");
				a.setDueDate(null);
			}

			try {

				CustomLogHandler.printInfolog("date", "date1 " + a.getDate());
				Date date1 = Utility.parseDate(a.getDate().split(" ")[0], "MM/dd/yyyy");

				// Display date becomes dd-MMM-yyyy; if parsing fails, the original text stays.
				a.setDate(Utility.formateDate(date1, "dd-MMM-yyyy"));
			} catch (ParseException ex) {
			}
			// Settled entries have an empty balance and add nothing to the dues.
			if (!a.getDaysOld().equalsIgnoreCase("") && !a.getBalDue().equalsIgnoreCase("")) {
				// For example, DaysOld 45 with balance "12.50" adds 12.5 to Cur30 and to CurTotal.
				int DaysOld = Integer.parseInt(a.getDaysOld());
				if (DaysOld < 30) {
					Cur += Float.parseFloat(a.getBalDue());
				}
				if (DaysOld >= 30 && DaysOld < 60) {
					Cur30 += Float.parseFloat(a.getBalDue());
				}
				if (DaysOld >= 60 && DaysOld < 90) {
					Cur60 += Float.parseFloat(a.getBalDue());
				}
				if (DaysOld >= 90) {
					Cur90 += Float.parseFloat(a.getBalDue());
				}

				CurTotal += Float.parseFloat(a.getBalDue());
			}

		}

		TextView tv_name = (TextView) findViewById(R.id.account_header_1);
		// These String.format calls use the default locale, unlike the Locale.US formatting of
		// each entry.
		tv_name.setText("Dues : Cur> $ " + String.format("%.2f", Cur) + " 30> $ " + String.format("%.2f", Cur30) + "\n60> $ " + String.format("%.2f", Cur60)
				+ "  90> $ " + String.format("%.2f", Cur90) + "\nTotal Due> $ " + String.format("%.2f", CurTotal));

		if (accountList.size() == 0) {
			tv_name.setText("");
		}
		// A new adapter is built on the current list each time.
		this.mAdapter = new AccountAdapter((Activity) this.mContext, accountList, companyId);
		lv.setAdapter(mAdapter);

		CustomLogHandler.printInfolog("setAdapter", "setAdapter " + accountList.size());
		mAdapter.notifyDataSetChanged();

	}

	@Override
	protected void onResume() {
		CustomLogHandler.printInfolog("onResume", "  Account statement onResume onResume ");
		SharedPreferences pref1 = getSharedPreferences("App", MODE_PRIVATE);
		// A nonzero "finalOrder" preference is reset to 0 and closes this screen as it resumes.
		int finalOrder = pref1.getInt("finalOrder", 0);
		if (finalOrder != 0) {
			SharedPreferences.Editor editor = getSharedPreferences("App", MODE_PRIVATE).edit();
			editor.putInt("finalOrder", 0);
			editor.apply();
			editor.commit();
			finish();
		}
		super.onResume();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == android.R.id.home) {
			// The up arrow and action_home both just close this screen.
			finish();

		} else if (id == R.id.action_home) {
			finish();
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.account, menu);

		return super.onCreateOptionsMenu(menu);
	}

}
