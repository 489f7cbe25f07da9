/*
 * Shows the signed-in user's home menu and sends each button to its screen or action: new order,
 * drafts, statement, history, download, password, feedback, notifications or logout. onCreate
 * reads the shared "App" preferences and picks the company id and type from the proxy keys when
 * IsProxy is set, or from the customer keys otherwise. For a customer it then either fetches a
 * Firebase token and registers it, or re-sends the stored token with the current notification
 * flag. onResume clears the order markers, refreshes the draft count from the local database and
 * asks ActivityHelper to sync data and check for updates. Back and the logout button share one
 * confirmation dialog.
 */
package com.cytevik.chetaknewyork.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cytevik.chetaknewyork.MainActivity;
import com.cytevik.chetaknewyork.BuildConfig;
import com.cytevik.chetaknewyork.R;
import com.cytevik.chetaknewyork.core.ActivityHelper;
import com.cytevik.chetaknewyork.core.AppConstants;
import com.cytevik.chetaknewyork.core.CustomLogHandler;
import com.cytevik.chetaknewyork.db.DatabaseHelper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

	private TextView tvHeader;
	/**
	 * All of these are bound in onCreate with this activity as their listener, and onClick tells
	 * them apart by view id.
	 */
	private Button btnOrder, btnContinueOrder, btnAccountStatement, btnViewOrderHistory, btnDownload, btnChangePassword,btnNotificationOnOff,btnFeedback,btnLogOut;

	Context applicationContext;
	private DatabaseHelper dataSource;
	int allcount = 0;
	int i = 0;
	int count = 0;
	int length = 0;

	/**
	 * Reused for every device-registration post; storeRegIdinServer fills its five keys before
	 * each request.
	 */
	RequestParams params = new RequestParams();
	/**
	 * Set only inside the Firebase token callback, so it stays "" until that callback succeeds.
	 */
	String regId = "";
	/**
	 * Keys in the "App" preferences; NOTIFICATION_STATUS is read with a default of true, so a user
	 * who never toggled counts as on.
	 */
	public static final String REG_ID = "regId";
	public static final String NOTIFICATION_STATUS = "notificationStatus";
	public static final String EMAIL_ID = "eMailId";
	/**
	 * Request code handed to the Play Services error dialog in checkPlayServices.
	 */
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
	/**
	 * Read from "IsProxy" in both onCreate and onResume; it selects the company keys, the layout,
	 * the back-dialog text and whether logout returns to MainActivity.
	 */
	public boolean isProxy = false;
	String restoredText = "";
	private Context mContext;
	String registrationId = "";
	String companyId = "";
	String companyType = "";
	/**
	 * Auth key from "Key", sent as AuthKey in the registration post and passed to
	 * ActivityHelper.checkUpdate.
	 */
	private String key;
	/**
	 * Read once in onCreate; the toggle button reads the preference afresh instead of this field.
	 */
	boolean notificationStatus;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setIcon(R.drawable.ic_launcher);

    	mContext = this;
    	dataSource = new DatabaseHelper(mContext);

    	applicationContext = this;
		tvHeader = (TextView)findViewById(R.id.tv_home_header);

		btnOrder = (Button)findViewById(R.id.btnOrder);
		btnContinueOrder = (Button)findViewById(R.id.btnContinueOrder);
		btnAccountStatement = (Button)findViewById(R.id.btnAccountStatement);
		btnViewOrderHistory = (Button)findViewById(R.id.btnViewOrderHistory);
		btnDownload = (Button)findViewById(R.id.btnDownload);
		btnChangePassword = (Button)findViewById(R.id.btnChangePassword);
		btnNotificationOnOff = (Button)findViewById(R.id.btnNotificationOnOff);
		btnFeedback = (Button)findViewById(R.id.btnFeedback);
		btnLogOut = (Button)findViewById(R.id.btnLogout);

		btnOrder.setOnClickListener(this);
		btnContinueOrder.setOnClickListener(this);
		btnAccountStatement.setOnClickListener(this);
		btnViewOrderHistory.setOnClickListener(this);
		btnDownload.setOnClickListener(this);
		btnChangePassword.setOnClickListener(this);
		btnNotificationOnOff.setOnClickListener(this);
		btnFeedback.setOnClickListener(this);
		btnLogOut.setOnClickListener(this);

		getSupportActionBar().setTitle(getResources().getString(R.string.title_activity_home));

		SharedPreferences pref = getSharedPreferences("App", MODE_PRIVATE);
		registrationId = pref.getString(REG_ID, "");
		notificationStatus =pref.getBoolean(NOTIFICATION_STATUS, true);
		CustomLogHandler.printInfolog("HomeActivity", "HomeActivity "+ " Customer NOTIFICATION_STATUS" +"  registrationId  "+registrationId);


		// Proxy sessions read PREF_COMPANY_ID/PREF_COMPANY_TYPE, customers read
		// Company_Id/Company_Type; onResume repeats the same choice.
		isProxy = pref.getBoolean("IsProxy", false);
		if (isProxy) {
			companyId = pref.getString("PREF_COMPANY_ID", "");
			companyType = pref.getString("PREF_COMPANY_TYPE", "");

		} else {
			companyId = pref.getString("Company_Id", "");
			companyType = pref.getString("Company_Type", "");

		}

		// Null when "sync" was never stored; this value is passed to ActivityHelper.SynchData on
		// resume.
		restoredText = pref.getString("sync", null);

		key = pref.getString("Key", "");
		String name = pref.getString("Name", "");
		tvHeader.setText(name);

		CustomLogHandler.printInfolog(" if if ",companyId+" <companyId  companyType> "+companyType);

		// A proxy session gets a bordered layout, a relabelled logout button and no notification
		// or feedback buttons, and it skips device registration entirely.
		if (isProxy) {

			RelativeLayout rl = (RelativeLayout)findViewById(R.id.rl_home_layout);
			rl.setBackgroundResource(R.drawable.border);
			rl.setBackgroundDrawable(getResources().getDrawable(R.drawable.border));
			btnLogOut.setText("Log Out From Proxy");

			CustomLogHandler.printInfolog(" proxy user ", " proxy user ");
			btnNotificationOnOff.setVisibility(View.GONE);
			btnFeedback.setVisibility(View.GONE);
		}else {
			CustomLogHandler.printInfolog(" Customer user ", " Customer user ");

			// The label names the action the button would take: with notifications on it reads
			// "Set Notification OFF".
			setNotificationText(notificationStatus);
			// With no stored token, one is fetched from Firebase and its callback saves and posts
			// it with Notification "1"; otherwise the stored token is posted again with the
			// current flag.
			if(TextUtils.isEmpty(registrationId))
			{

			CustomLogHandler.printInfolog("if", "if");

			// The result is only logged; the Firebase token request below runs either way.
			if (checkPlayServices()) {
				CustomLogHandler.printInfolog(" if ", " if check");
			} else {
				CustomLogHandler.printInfolog(" else ", " else check");

			}

			// The request is asynchronous: onComplete runs later, after onCreate has returned.
			FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
				@Override
				public void onComplete(@NonNull Task<InstanceIdResult> task) {
					// On failure nothing is stored, so REG_ID stays empty and the next onCreate
					// asks Firebase again.
					if (!task.isSuccessful()) {
						Log.d("", "Firebase token getInstanceId failed", task.getException());
						return;
					}

					// Get new Instance ID token
					String token = task.getResult().getToken();
					regId = token;
					String msg =  "token is = " + token;
					Log.d("token", "Firebase token " + msg);
					// The company id is stored under EMAIL_ID and sent as Company_Id to the
					// server.
					storeRegIdinSharedPref(applicationContext, regId, companyId);
				}
			});
			} else {

				// Maps the boolean to the server flag: a status of false sends "0", true sends
				// "1".
				String notificationText = "1";
				if (!notificationStatus) {

					notificationText = "0";
				} else {

					notificationText = "1";
				}
				storeRegIdinServer(registrationId, companyId, notificationText);
			}

		}

	}

	@Override
	protected void onResume() {
		CustomLogHandler.printInfolog("onResume", "  onResume onResume onResume onResume onResume onResume onResume onResume onResume onResume onResume ");

		// Each return to this screen resets orderId and finalOrder to 0; InvoiceActivity's home
		// action sets finalOrder to -1 just before it finishes.
		SharedPreferences prefsNew=getSharedPreferences("App", MODE_PRIVATE);
		SharedPreferences.Editor editorNew=prefsNew.edit();
		editorNew.putInt("orderId", 0);
		editorNew.putInt("finalOrder", 0);
		editorNew.apply();
		editorNew.commit();

		// A separate helper is opened and closed here just for the draft count, apart from the
		// dataSource field.
		DatabaseHelper db = new DatabaseHelper(mContext);
		db.open();

		SharedPreferences pref = getSharedPreferences("App", MODE_PRIVATE);
		// The default is null here but "" in onCreate; this name filters the draft count below.
		String name = pref.getString("Name", null);

		isProxy = pref.getBoolean("IsProxy", false);
		if (isProxy) {
			companyId = pref.getString("PREF_COMPANY_ID", "");
			companyType = pref.getString("PREF_COMPANY_TYPE", "");

		} else {
			companyId = pref.getString("Company_Id", "");
			companyType = pref.getString("Company_Type", "");

		}
		restoredText = pref.getString("sync", null);

		// The count drives the label; for example 3 drafts show "Continue Current Order(3)".
		int orderList = db.getOrderListCountbyUser(name);
		db.close();

		CustomLogHandler.printInfolog("orderList ",companyId+" <- companyId ==== orderList = "+orderList);

		btnContinueOrder.setText("Continue Current Order("+orderList+")");
		// Runs on every resume with the company id and type just re-read, so a change to IsProxy
		// takes effect here.
		ActivityHelper.SynchData(mContext,restoredText,companyId,companyType,isProxy);
		ActivityHelper.checkUpdate(mContext, key);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		dataSource.close();
		ActivityHelper.hideKeyboard((Activity)mContext);
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        // The up/home icon finishes the screen directly, without the confirmation dialog that back
        // shows.
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

	@Override
	public void onBackPressed() {
		CustomLogHandler.printInfolog("onBackPressed ", " onBackPressed = "+ isProxy);
		// The logout button calls this method too, so both paths share this dialog.
		AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
		dialog.setMessage(isProxy?"Are you sure you want Exit from Proxy User Login ?":"Are you sure you want Exit and Logout ?")
		.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						SharedPreferences prefsNew=mContext.getSharedPreferences("App", MODE_PRIVATE);
						SharedPreferences.Editor editorNew=prefsNew.edit();
						// A customer logout clears Company_Id. A proxy only leaves the customer it
						// viewed: its own session and any customer's Company_Id stay in place.
						if (!isProxy) {
							editorNew.putString("Company_Id", "");
						}
						CustomLogHandler.printInfolog("onBackPressed " +"  isProxy ", " onBackPressed = isProxy "+"if if");
						editorNew.apply();
						editorNew.commit();

						// After finishing, only a customer is sent to MainActivity; a proxy
						// session just closes this screen.
						finish();

						if(!isProxy)
						{
							Intent intent = new Intent(mContext, MainActivity.class);
							startActivity(intent);
						}
					}
				})
				.setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

								dialog.dismiss();
							}
						});

		AlertDialog alertDialog = dialog.create();
		alertDialog.show();
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
			case R.id.btnOrder:

				Intent intentOrder = new Intent(mContext, OrderActivity.class);
				intentOrder.putExtra("orderId", 0);
				startActivity(intentOrder);

				break;

			case R.id.btnContinueOrder:
				Intent intentDraft = new Intent(mContext, DraftActivity.class);
				startActivity(intentDraft);

				break;

			case R.id.btnAccountStatement:

				Intent intentAccountStatement = new Intent(mContext, AcountStatementActivity.class);
				// Statement and history both receive IsProxy and the session's company id, so they
				// query the same company this screen resolved.
				intentAccountStatement.putExtra("IsProxy", isProxy);
				intentAccountStatement.putExtra("Company_Id", companyId);
				startActivity(intentAccountStatement);

				break;

			case R.id.btnViewOrderHistory:
				Intent intentOrderHistory = new Intent(mContext, OrderHistoryActivity.class);
				intentOrderHistory.putExtra("IsProxy", isProxy);
				intentOrderHistory.putExtra("Company_Id", companyId);
				startActivity(intentOrderHistory);

				break;

			case R.id.btnDownload:

				// Request code 1 links to onRequestPermissionsResult: the download runs now if
				// already granted, otherwise only after the user grants it.
				if (ContextCompat.checkSelfPermission(HomeActivity.this,
						android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
						!= PackageManager.PERMISSION_GRANTED) {

					ActivityCompat.requestPermissions(HomeActivity.this,
							new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
							1);

				} else {
					ActivityHelper.DownloadUPCList(mContext);

				}

				break;

			case R.id.btnChangePassword:
				Intent intentPassword = new Intent(mContext, ChangePasswordActivity.class);
				// IsProxy is always passed as false here, even in a proxy session, where this
				// button stays visible.
				intentPassword.putExtra("IsProxy",false);
				startActivity(intentPassword);
				break;

			case R.id.btnLogout:


				// Reuses the back-press confirmation, so logging out behaves the same as pressing
				// back.
				onBackPressed();

				break;

			case R.id.btnFeedback:

				Intent intentFeedback = new Intent(mContext, FeedbackActivity.class);

				startActivity(intentFeedback);

				break;

			// send notification ON & OFF
			case R.id.btnNotificationOnOff:

				// The flag is read afresh from preferences and flipped; for example, stored true
				// becomes false, which sends "0", shows "Notification OFF" and relabels the button
				// "Set Notification ON".
				SharedPreferences preferences = getSharedPreferences("App", MODE_PRIVATE);
				boolean blnOn =preferences.getBoolean(NOTIFICATION_STATUS, true);
				String registrationId = preferences.getString(REG_ID, "");
				// This local shadows the field and always reads the customer key Company_Id; the
				// button is hidden in proxy sessions.
				String companyId = preferences.getString("Company_Id", "");
				blnOn = !blnOn;
				SharedPreferences.Editor editor = getSharedPreferences("App", MODE_PRIVATE).edit();
				editor.putBoolean(NOTIFICATION_STATUS, blnOn);
				// commit writes synchronously, so the new flag is saved before the server post
				// starts.
				editor.commit();
				String notificationStr = "1";
				String msg ="";
				if (!blnOn) {

					notificationStr="0";
					msg = "Notification OFF";
				} else {

					notificationStr="1";
					msg = "Notification ON";
				}

				setNotificationText(blnOn);

				Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();

				storeRegIdinServer(registrationId,companyId,notificationStr);

				break;

			default:
				break;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only request code 1 is handled; an empty grantResults, as when the request is cancelled,
		// starts no download.
		if (requestCode == 1) {
			if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
			{
				ActivityHelper.DownloadUPCList(mContext);
			}
		}
	}

	// Notification ON/OFF

	private void setNotificationText(boolean blnOn) {

		// Shared by onCreate and the toggle so the label always matches the saved flag.
		String strText ="";
		if (!blnOn) {

			strText = "Set Notification ON";
		} else {

			strText = "Set Notification OFF";
		}
		btnNotificationOnOff.setText(strText);
	}

	/**
	 * Saves the new token, resets the notification flag to true and posts "1", so a freshly
	 * registered token always starts with notifications on.
	 */
	private void storeRegIdinSharedPref(Context context, String regId,
										String companyId) {
		SharedPreferences pref = context.getSharedPreferences("App", MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(REG_ID, regId);
		editor.putString(EMAIL_ID, companyId);
		editor.putBoolean(NOTIFICATION_STATUS, true);
		editor.commit();
		storeRegIdinServer(regId, companyId, "1");
	}

	/**
	 * Posts SiteId, AuthKey, Device_Id, Company_Id and Notification to BASE_URL plus
	 * URL_DEVICE_REGISTER; a success is only logged and a failure is ignored, with no retry.
	 */
	private void storeRegIdinServer(String regId, String companyId,
									String notification) {

		params.put("SiteId", BuildConfig.SITE_ID);
		params.put("AuthKey",key);
		params.put("Device_Id", regId);
		params.put("Company_Id", companyId);
		params.put("Notification", notification);

		CustomLogHandler.printInfolog(" store in reg id in server ", "Company id = " + companyId
				+ " Reg Id = " + this.regId);

		AsyncHttpClient client = new AsyncHttpClient();

		client.post(BuildConfig.BASE_URL + AppConstants.URL_DEVICE_REGISTER,
				params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String response) {

						CustomLogHandler.printInfolog("response","response "+response);
					}

					@Override
					public void onFailure(int statusCode, Throwable error,
										  String content) {
					}

				});
	}

	/**
	 * Check the device to make sure it has the Google Play Services APK. If it
	 * doesn't, display a dialog that allows users to download the APK from the
	 * Google Play Store or enable it in the device's system settings.
	 */
	private boolean checkPlayServices() {
		// Only onCreate calls this, and its result is only logged there.
		CustomLogHandler.printInfolog("checkPlayServices","checkPlayServices");
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mContext);
		CustomLogHandler.printInfolog("resultCode","resultCode "+resultCode);
		if (resultCode != ConnectionResult.SUCCESS) {
			CustomLogHandler.printInfolog("if","if");
			// A user-recoverable error shows the Play Services dialog with request code 9000;
			// either way a missing service returns false.
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				GooglePlayServicesUtil.getErrorDialog(resultCode, this,
						PLAY_SERVICES_RESOLUTION_REQUEST).show();
			}
			return false;
		}
		CustomLogHandler.printInfolog("else","else");
		return true;
	}

}
