/*
 * Serves as the home screen for a proxy login: it reads the proxy's name, permissions, Key and
 * Login_Id from the "App" preferences that MainActivity wrote, and shows or hides buttons to
 * match. It fetches the customers this proxy may act for from Get_ProxyCustomers into proxyUsers
 * and shows them in a spinner whose first entry is a prompt. Choosing a customer and pressing the
 * view-as button stores that customer's details in the same preferences file and opens
 * HomeActivity. Back, the logout menu item and the logout button all lead to one confirmation
 * dialog, which clears the login markers and returns to MainActivity.
 */
package com.cytevik.chetaknewyork;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cytevik.chetaknewyork.core.ActivityHelper;
import com.cytevik.chetaknewyork.core.AppConstants;
import com.cytevik.chetaknewyork.core.CustomLogHandler;
import com.cytevik.chetaknewyork.core.GetJsonDataTask;
import com.cytevik.chetaknewyork.core.ICallBack;
import com.cytevik.chetaknewyork.core.Utility;
import com.cytevik.chetaknewyork.exception.CustomException;
import com.cytevik.chetaknewyork.model.ProxyUser;
import com.cytevik.chetaknewyork.views.AcountStatementActivity;
import com.cytevik.chetaknewyork.views.ChangePasswordActivity;
import com.cytevik.chetaknewyork.views.FeedbackActivity;
import com.cytevik.chetaknewyork.views.HomeActivity;
import com.cytevik.chetaknewyork.views.OrderHistoryActivity;
import com.cytevik.chetaknewyork.views.TracabilitySearchActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles all button clicks itself through onClick, switching on the view id.
 */
public class ProxyHomeActivity extends AppCompatActivity implements
        View.OnClickListener {
    private Button btnViewAccountStatement, btnViewAllOrderHistory,
            btnDownload, btnTracebilityReport, btnChangePassword, btnLogOut,
            btnViewAsProxyUser, btnFeedback;
    private Context mContext;
    private TextView tvHeader;
    private Spinner spinner;
    /**
     * Filled only by the Get_ProxyCustomers callback, which appends without clearing; item i is
     * shown at spinner position i + 1 because of the prompt entry.
     */
    private ArrayList<ProxyUser> proxyUsers = new ArrayList<ProxyUser>();
    /**
     * Spinner position as reported by the listener, where 0 is the prompt entry and no customer.
     */
    private int selectedPosition = 0;
    /**
     * Set in onCreate before getProxyUserList and onResume use keyString as the auth key for their
     * requests.
     */
    String keyString = "", packoutId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proxy_home);

        mContext = this;
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setIcon(R.drawable.ic_launcher);

        tvHeader = (TextView) findViewById(R.id.tv_home_header);
        btnViewAccountStatement = (Button) findViewById(R.id.btnViewAccountStatement);
        btnViewAllOrderHistory = (Button) findViewById(R.id.btnViewAllOrderHistory);
        btnDownload = (Button) findViewById(R.id.btnDownload);
        btnTracebilityReport = (Button) findViewById(R.id.btnTracebilityReport);
        btnChangePassword = (Button) findViewById(R.id.btnChangePassword);
        btnLogOut = (Button) findViewById(R.id.btnLogout);
        btnViewAsProxyUser = (Button) findViewById(R.id.btnViewAsProxyUser);
        btnFeedback = (Button) findViewById(R.id.btnFeedback);

        btnViewAccountStatement.setOnClickListener(this);
        btnViewAllOrderHistory.setOnClickListener(this);
        btnDownload.setOnClickListener(this);
        btnTracebilityReport.setOnClickListener(this);
        btnChangePassword.setOnClickListener(this);
        btnLogOut.setOnClickListener(this);
        btnViewAsProxyUser.setOnClickListener(this);
        btnFeedback.setOnClickListener(this);

        spinner = (Spinner) findViewById(R.id.spinnerUserList);


        SharedPreferences sharedPreferences = getSharedPreferences(
                "App", MODE_PRIVATE);
        String proxyLoginName = sharedPreferences.getString("ProxyLoginName", "");
        // Defaults of "0" hide the permission-gated buttons when MainActivity stored no value.
        String permissionStr = sharedPreferences.getString("Permission", "0");

        String reportPermission = sharedPreferences.getString("EnableTraceReport", "0");
        keyString = sharedPreferences.getString("Key", "");
        packoutId = sharedPreferences.getString("Packout_Id", "");
        tvHeader.setText(proxyLoginName);
        // Only the value "1" shows the button; any other value, including an empty string, hides
        // it.
        if (permissionStr.equalsIgnoreCase("1")) {
            btnViewAccountStatement.setVisibility(View.VISIBLE);
        } else
            btnViewAccountStatement.setVisibility(View.GONE);

        if (reportPermission.equalsIgnoreCase("1")) {
            btnTracebilityReport.setVisibility(View.VISIBLE);
        } else
            btnTracebilityReport.setVisibility(View.GONE);
        // Must run after keyString is read above, because the request sends it as AuthKey.
        getProxyUserList();
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {



            @Override
            public void onItemSelected(AdapterView<?> parent,
                                       View view, int position, long id) {

                // Position counts the prompt entry, so the view-as handler subtracts one to index
                // proxyUsers.
                selectedPosition = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Falling back to 0 makes the view-as button ask for a selection instead of using
                // a stale customer.
                selectedPosition = 0;
            }
        });

    }

    /**
     * Asks Get_ProxyCustomers for the customers of the logged-in proxy, sending SiteId, the stored
     * Key as AuthKey and the Login_Id saved by MainActivity. The callback fills proxyUsers and
     * then rebuilds the spinner.
     */
    public void getProxyUserList() {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
                3);
        nameValuePairs.add(new BasicNameValuePair("SiteId",
                BuildConfig.SITE_ID));
        nameValuePairs.add(new BasicNameValuePair("AuthKey", keyString));


        SharedPreferences sharedPreferences = mContext
                .getSharedPreferences("App",
                        Context.MODE_PRIVATE);
        String loginId = sharedPreferences.getString("Login_Id",
                "");
        nameValuePairs.add(new BasicNameValuePair("Login_Id", loginId));


        GetJsonDataTask getJsonDataTask = new GetJsonDataTask(mContext,
                BuildConfig.BASE_URL + "/Get_ProxyCustomers", nameValuePairs,
                new ICallBack() {

                    @Override
                    public void onComplete(JSONArray result,
                                           String errorMessage) {
                        // result is used before errorMessage is checked, so this callback expects
                        // a non-null array even on error.
                        CustomLogHandler.printInfolog("onComplete", " JSON  result ---> "
                                + result);
                        CustomLogHandler.printInfolog("json size",
                                " json size" + result.length());
                        // The error toast does not end the callback; the rows are still read and
                        // the spinner is still rebuilt.
                        if (!Utility.isEmpty(errorMessage)) {

                            try {
                                ActivityHelper.dismissProgressDialog();
                            } catch (CustomException e) {

                            }
                            Toast.makeText(mContext, errorMessage,
                                    Toast.LENGTH_LONG).show();
                        }
                        // Turns each row into a ProxyUser. The key names here are case-sensitive
                        // and differ from MainActivity's (Company_id, Company_type). Example: a
                        // row with Customer_# "101" and Company_Name "North" becomes the spinner
                        // entry "101 - North".
                        for (int i = 0; i < result.length(); i++) {

                            try {
                                JSONObject jsonrowobject = result
                                        .getJSONObject(i);

                                String customerNo = (String) jsonrowobject.get("Customer_#");
                                String companyName = (String) jsonrowobject.get("Company_Name");
                                String companyId = (String) jsonrowobject.get("Company_id");
                                String companyType = (String) jsonrowobject.get("Company_type");

                                ProxyUser proxyUser = new ProxyUser(customerNo, companyName, companyId, companyType);
                                proxyUsers.add(proxyUser);
                            } catch (JSONException e) {
                                Log.d(" JSONException ",
                                        " JSONException Exception proxy " + e.getMessage());
                                try {
                                    JSONObject jsonrowobject = result
                                            .getJSONObject(0);
                                    String errorStr = (String) jsonrowobject.get("ErrorStatus");
                                    Toast toast = Toast
                                            .makeText(mContext,
                                                    errorStr,
                                                    Toast.LENGTH_LONG);
                                    toast.show();
                                    // The server reported an error; stop reading rows
                                    break;
                                } catch (JSONException e1) {

                                }
                            } catch (Exception e) {
                                Log.d(" Exception ", " Exception Exception " + e.getMessage());
                            } finally {
                                // Attempts to close the progress dialog after each row; a failure
                                // to close is ignored.
                                try {
                                    ActivityHelper.dismissProgressDialog();
                                } catch (CustomException e) {
                                }

                            }
                        } // For loop

                        // Called even when rows failed or an error was reported, so the spinner
                        // holds at least the prompt entry.
                        generateProxySpinnerList();
                    }
                });
        getJsonDataTask.execute();

    }

    /**
     * Rebuilds the spinner from proxyUsers with the prompt at index 0. Example: two customers give
     * three entries, and choosing position 2 later reads proxyUsers.get(1).
     */
    public void generateProxySpinnerList() {
        List<String> categories = new ArrayList();
        categories.add("<< Select Customer >>");
        for (int i = 0; i < proxyUsers.size(); i++) {
            categories.add(proxyUsers.get(i).getCustomerNo() + " - " +
                    proxyUsers.get(i).getCompanyName());

        }
        // Creating adapter for spinner
        ArrayAdapter dataAdapter = new ArrayAdapter(mContext, android.R.layout.simple_spinner_item, categories);
        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        spinner.setAdapter(dataAdapter);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.proxy_home, menu);
        return true;
    }

    @Override
    protected void onResume() {
        CustomLogHandler.printInfolog("onResume", "  onResume onResume onResume onResume onResume onResume onResume onResume onResume onResume onResume ");
        // keyString is already set here, because onCreate runs before onResume and reads it from
        // preferences.
        ActivityHelper.checkUpdate(mContext, keyString);
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // The logout item reuses the back-press confirmation rather than logging out at once.
        if (id == R.id.action_logout) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Back does not simply leave this screen; it asks to log out. "Yes" clears Company_Id and
     * ProxyLoginName and sets IsProxy false, so MainActivity will not skip its form. Key, Login_Id
     * and the permission values stay in the file until the next login overwrites them.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("Are you sure you want Exit and Logout ?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        SharedPreferences sharedPreferences = mContext
                                .getSharedPreferences("App",
                                        Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();

                        editor.putString("Company_Id", "");

                        editor.putString("ProxyLoginName", "");
                        editor.putBoolean("IsProxy", false);
                        editor.apply();
                        editor.commit();

                        // This screen is closed before MainActivity is opened, so back from the
                        // login screen does not return here.
                        finish();

                        Intent i = new Intent(mContext, MainActivity.class);
                        startActivity(i);

                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // "No" only closes the dialog and the user stays on this screen.
                dialog.dismiss();

            }
        });
        builder.show();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnViewAccountStatement:
                Intent i = new Intent(mContext, AcountStatementActivity.class);
                i.putExtra("IsProxy", true);
                i.putExtra("Company_Id", "");
                startActivity(i);
                break;
            case R.id.btnViewAllOrderHistory:
                Intent iOH = new Intent(mContext, OrderHistoryActivity.class);
                startActivity(iOH);
                break;
            case R.id.btnDownload:
                // When the storage permission is missing, the download starts only after
                // onRequestPermissionsResult sees request code 1 granted.
                if (ContextCompat
                        .checkSelfPermission(
                                ProxyHomeActivity.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(
                            ProxyHomeActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            1);
                } else {
                    ActivityHelper.DownloadUPCList(mContext);
                }
                break;
            case R.id.btnTracebilityReport:
                Intent reportIntent = new Intent(mContext, TracabilitySearchActivity.class);
                startActivity(reportIntent);
                break;
            case R.id.btnChangePassword:
                Intent ichangepassword = new Intent(mContext, ChangePasswordActivity.class);
                ichangepassword.putExtra("IsProxy", true);
                startActivity(ichangepassword);
                break;
            case R.id.btnLogout:
                onBackPressed();
                break;
            case R.id.btnViewAsProxyUser:
                Log.d(" btnViewAsProxyUser ", " btnViewAsProxyUser ");
                // Position 0 is the prompt, so selectedPosition - 1 maps the spinner position to
                // the customer in proxyUsers.
                if (selectedPosition != 0) {
                    SharedPreferences sharedPreferences = mContext
                            .getSharedPreferences("App",
                                    Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    ProxyUser proxyUser = proxyUsers.get
                            (selectedPosition - 1);
                    editor.putString("Name", proxyUser.getCustomerNo() + " - " +
                            proxyUser.getCompanyName());
                    // These key names differ from the Company_Id and Company_Type written at
                    // login, so the chosen customer does not overwrite the proxy's own login
                    // markers.
                    editor.putString("PREF_COMPANY_ID",
                            proxyUser.getCompanyId());
                    editor.putString("PREF_COMPANY_TYPE",
                            proxyUser.getCompanyType());

                    editor.putString(AppConstants.PREF_CUSTOMER_NO, proxyUser.getCustomerNo());
                    editor.apply();
                    editor.commit();
                    // This activity is not finished here, so back from HomeActivity returns to the
                    // customer picker.
                    Intent iHome = new Intent(mContext, HomeActivity.class);
                    startActivity(iHome);
                } else {
                    Toast.makeText(mContext, " Please Select proxy User", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.btnFeedback:
                Intent feedbackIntent = new Intent(mContext, FeedbackActivity.class);
                startActivity(feedbackIntent);
                break;

            default:
                break;
        }

    }

    /**
     * Starts the download only for request code 1 when the first result is a grant; a denial does
     * nothing and the user must press download again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            ActivityHelper.DownloadUPCList(mContext);
        }
    }


}
