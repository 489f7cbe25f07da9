/*
 * Lets a signed-in user change their password. The button checks that all three fields are filled
 * and that the new and confirmation entries match, then asks for confirmation in a dialog. On Yes
 * it shows a progress dialog and builds form pairs from build constants, the stored auth key and
 * the typed passwords. It posts them through GetJsonDataTask to one of two endpoints, chosen from
 * the stored IsProxy flag and the launching intent's IsProxy extra. The callback toasts any
 * message and each returned ErrorStatus, closes the screen once a status is read, and dismisses
 * the progress dialog.
 */
package com.cytevik.chetaknewyork.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordActivity extends AppCompatActivity {

    /**
     * These fields are read fresh on every button press, so nothing typed in an earlier attempt is
     * cached.
     */
    private EditText oldPassword, newPassword, confirmPassword;
    private Button btnChangePassword;
    /**
     * The activity itself, kept so the anonymous listeners and the callback can reach a Context
     * for dialogs and toasts.
     */
    private Context mContext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        mContext = this;

        oldPassword = (EditText) findViewById(R.id.et_old_password);
        newPassword = (EditText) findViewById(R.id.et_new_password);
        confirmPassword = (EditText) findViewById(R.id.et_confirm_password);
        btnChangePassword = (Button) findViewById(R.id.btn_change_password);

        btnChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // A new builder is made on each press, but it is shown only when both checks below
                // pass.
                final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                // Utility.isEmpty must report all three fields as non-empty. Otherwise a single
                // toast is shown, and neither the dialog nor the request happens.
                if (!Utility.isEmpty(oldPassword.getText().toString()) && !Utility.isEmpty(newPassword.getText().toString()) && !Utility.isEmpty(confirmPassword.getText().toString())) {
                    // The new password and its confirmation must match exactly, letter case
                    // included.
                    if (newPassword.getText().toString().equals(confirmPassword.getText().toString())) {
                        // The request is sent only from the Yes handler, so tapping No sends
                        // nothing.
                        builder.setMessage("Are you sure you want to change password?")
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        CustomLogHandler.printInfolog(" setPositiveButton ", " onClick setPositiveButton  ");
                                        try {
                                            // A CustomException from showing the progress dialog
                                            // is swallowed, so the request still goes out without
                                            // the dialog.
                                            ActivityHelper.showProgressDialog(mContext, "Wait...", false);
                                        } catch (CustomException e) {
                                        }

                                        SharedPreferences prefs = mContext.getSharedPreferences("App", Context.MODE_PRIVATE);
                                        String key = prefs.getString("Key", "");
                                        String customer_no = "";

                                        // The capacity of 6 is only an initial size hint. Every
                                        // path adds exactly five pairs: SiteId, AuthKey,
                                        // OldPassword, NewPassword, and then either Login_Id or
                                        // Company_Id.
                                        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(6);
                                        nameValuePairs.add(new BasicNameValuePair("SiteId", BuildConfig.SITE_ID));

                                        nameValuePairs.add(new BasicNameValuePair("AuthKey", key));


                                        nameValuePairs.add(new BasicNameValuePair("OldPassword", oldPassword.getText().toString()));
                                        nameValuePairs.add(new BasicNameValuePair("NewPassword", newPassword.getText().toString()));

                                        // The stored flag and the intent extra together choose
                                        // both the endpoint and the identifier that is sent.
                                        boolean isProxy = prefs.getBoolean("IsProxy", false);
                                        boolean intent_isproxy = getIntent().getExtras().getBoolean("IsProxy", false);


                                        // This is the default endpoint, and it is replaced only in
                                        // the branch where both flags are true.
                                        String serviceName = BuildConfig.BASE_URL + AppConstants.URL_CUST_CHANGE_PASSWORD;

                                        // If both flags are true, the proxy endpoint gets
                                        // Login_Id. If the stored flag is true but the extra is
                                        // false, PREF_COMPANY_ID is sent as Company_Id. If the
                                        // stored flag is false, the Company_Id preference is sent
                                        // under the same key.
                                        if (isProxy && intent_isproxy) {
                                            customer_no = prefs.getString("Login_Id", "");
                                            nameValuePairs.add(new BasicNameValuePair("Login_Id", customer_no));
                                            serviceName = BuildConfig.BASE_URL + AppConstants.URL_PROXY_CHANGE_PASSWORD;

                                        } else {
                                            if (isProxy && !intent_isproxy) {
                                                String company_id = prefs.getString("PREF_COMPANY_ID", "");
                                                nameValuePairs.add(new BasicNameValuePair("Company_Id", company_id));
                                            } else {
                                                customer_no = prefs.getString("Company_Id", "");
                                                nameValuePairs.add(new BasicNameValuePair("Company_Id", customer_no));
                                            }

                                        }
                                        // execute() starts the task, and in this class only
                                        // onComplete dismisses the progress dialog for this
                                        // request.
                                        new GetJsonDataTask(mContext, serviceName, nameValuePairs,
                                                new ICallBack() {
                                                    @Override
                                                    public void onComplete(JSONArray jsonArray, String msg) {
                                                        // A non-empty msg is toasted but does not stop the
                                                        // loop over jsonArray below.
                                                        if (!Utility.isEmpty(msg)) {
                                                            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                                                        }

                                                        CustomLogHandler.printInfolog("onComplete", " onComplete JSON product result getPrintReport ---> "
                                                                + jsonArray);
                                                        JSONObject jsonobject;

                                                        // Each element is read for its ErrorStatus. With an
                                                        // empty array no status toast appears and the screen
                                                        // stays open.
                                                        for (int i = 0; i < jsonArray.length(); i++) {
                                                            try {
                                                                jsonobject = jsonArray.getJSONObject(i);
                                                                // A missing ErrorStatus key raises JSONException,
                                                                // which is handled below with a generic toast; the
                                                                // screen then stays open.
                                                                String status = (String) jsonobject
                                                                        .get("ErrorStatus");
                                                                Toast.makeText(mContext, status, Toast.LENGTH_SHORT).show();
                                                                // finish() runs as soon as a status is read,
                                                                // whatever its text says. The loop keeps going
                                                                // afterwards, so later elements still toast.
                                                                finish();
                                                            } catch (JSONException e) {
                                                                CustomLogHandler.printInfolog("CPS JSONException", " JSONException --> " + e.getMessage());
                                                                Toast.makeText(mContext, "Error, try again later.", Toast.LENGTH_SHORT).show();
                                                            }
                                                        }

                                                        try {
                                                            // The dialog is dismissed after the loop, whether or
                                                            // not any element parsed.
                                                            ActivityHelper.dismissProgressDialog();
                                                        } catch (CustomException e) {
                                                            e.printStackTrace();
                                                        }

                                                    }
                                                }
                                        ).execute();

                                    }
                                })
                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        CustomLogHandler.printInfolog(" setPositiveButton ", " onClick setNegativeButton  ");
                                    }
                                });
                        // show() returns at once, and the request runs later from the Yes handler.
                        builder.show();
                    } else {
                        Toast.makeText(mContext, "New password and Confirm password do not match.", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(mContext, "Please enter Old password or New password", Toast.LENGTH_SHORT).show();
                }
            }

        });

        // Enables the Up arrow, which onOptionsItemSelected turns into finish().
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up arrow and action_home both just close this screen. The event is still passed on
        // to the superclass.
        if (id == android.R.id.home) {
            finish();
        }

        if (id == R.id.action_home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.change_password, menu);
        // The items of the change_password menu reach onOptionsItemSelected above.
        return super.onCreateOptionsMenu(menu);
    }

}
