/*
 * Runs the login screen: a fragment either skips ahead to HomeActivity when saved preferences show
 * a non-proxy company login, or sends the typed credentials to the CheckLogin service. The
 * fragment and the reply callback share the "App" SharedPreferences file, which is also read by
 * ProxyHomeActivity and by the next launch of this screen. A successful reply row is stored there
 * and decides the next screen: authority 5 opens ProxyHomeActivity, authority 3 opens
 * HomeActivity. Failure paths show a toast and leave the user on this screen.
 */
package com.cytevik.chetaknewyork;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.cytevik.chetaknewyork.core.ActivityHelper;
import com.cytevik.chetaknewyork.core.CustomLogHandler;
import com.cytevik.chetaknewyork.core.GetJsonDataTask;
import com.cytevik.chetaknewyork.core.ICallBack;
import com.cytevik.chetaknewyork.core.Utility;
import com.cytevik.chetaknewyork.exception.CustomException;
import com.cytevik.chetaknewyork.views.ForgotPasswordActivity;
import com.cytevik.chetaknewyork.views.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the login fragment in R.id.container and sets up the action bar with the launcher icon and
 * the login title.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // When the activity is recreated the fragment manager restores the existing fragment, so
        // adding one again here would stack a second login form.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new PlaceholderFragment())
                    .commit();
        }
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setIcon(R.drawable.ic_launcher);
        getSupportActionBar().setTitle(getResources().getString(R.string.title_login));
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {

        public static final String EMAIL_ID = "eMailId";
        public static final String REG_ID = "regId";
        private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
        AsyncTask<Void, Void, String> createRegIdTask;
        Context applicationContext;
        private EditText editUserName, editPassword;
        private Button btnLogin;
        ProgressDialog prgDialog;

        private TextView tvForgotPassword;

        String regId = "";
        private Context mContext;

        public PlaceholderFragment() {

        }

        private Activity activity;

        /**
         * Builds the login form, wires the forgot-password link and the sign-in button, and may
         * leave this screen right away for a saved session.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_main, container,
                    false);

            // mContext, activity and applicationContext all hold the same hosting activity, so the
            // listeners below can use any of them.
            mContext = getActivity();
            editUserName = (EditText) rootView.findViewById(R.id.etUserName);

            editPassword = (EditText) rootView.findViewById(R.id.etPass);
            tvForgotPassword = (TextView) rootView
                    .findViewById(R.id.tv_forgot_password);

            activity = getActivity();
            applicationContext = activity;
            btnLogin = (Button) rootView.findViewById(R.id.btnLogin);
            // Reads the session markers written by a previous successful login in the "App"
            // preferences file.
            SharedPreferences sharedPreferences = mContext
                    .getSharedPreferences("App",
                            Context.MODE_PRIVATE);
            String companyId = sharedPreferences.getString("Company_Id", "");
            boolean isProxyUser = sharedPreferences.getBoolean("IsProxy", false);
            // Only a stored non-empty Company_Id with IsProxy false skips the form; proxy logins
            // store IsProxy true and so go through the form on each launch. The view is still
            // built and returned after finish is called.
            if (!Utility.isEmpty(companyId) && !isProxyUser) {
                Intent i = new Intent(mContext, HomeActivity.class);
                activity.startActivity(i);
                activity.finish();
            }
            // Setting up forgot password click listener
            tvForgotPassword.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent i = new Intent(mContext,
                            ForgotPasswordActivity.class);
                    activity.startActivity(i);

                }
            });
            // Setting up sign in button click listener
            btnLogin.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Hides the soft keyboard first so it does not cover the toast or the progress
                    // dialog shown next.
                    ActivityHelper.hideKeyboard(activity);
                    // equalsIgnoreCase("") only catches empty fields; a value made only of spaces
                    // passes and is sent to the server.
                    if (editUserName.getText().toString()
                            .equalsIgnoreCase("")
                            || editPassword.getText().toString()
                            .equalsIgnoreCase("")) {

                        Toast toast = Toast
                                .makeText(mContext,
                                        " Enter username or password.",
                                        Toast.LENGTH_LONG);

                        toast.show();

                    } else {
                        try {
                            // If the dialog cannot be shown the exception is only printed and the
                            // request is still sent.
                            ActivityHelper.showProgressDialog(activity,
                                    "Please wait signing in..",true);
                        } catch (CustomException e1) {
                            e1.printStackTrace();
                        }
                        // The log line below takes the first two entries, so the order of these
                        // adds decides which values reach the log.
                        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
                                3);
                        nameValuePairs.add(new BasicNameValuePair("SiteId",
                                BuildConfig.SITE_ID));
                        nameValuePairs.add(new BasicNameValuePair("UserName",
                                editUserName.getText().toString()));
                        nameValuePairs.add(new BasicNameValuePair("Password",
                                editPassword.getText().toString()));

                        // The password entry is left out of the log
                        CustomLogHandler.printInfolog(
                                "onComplete",
                                " URL_CHECK_LOGIN  nameValuePairs ---> "
                                        + nameValuePairs.subList(0, 2).toString());
                        // The task is given the CheckLogin endpoint under BASE_URL, the three
                        // pairs and the callback; nothing is sent until execute is called below.
                        GetJsonDataTask getJsonDataTask = new GetJsonDataTask(
                                mContext, BuildConfig.BASE_URL + "/CheckLogin",
                                nameValuePairs, new ICallBack() {

                            @Override
                            public void onComplete(JSONArray result,
                                                   String errorMessage) {
                                // result is used before errorMessage is checked, so the callback
                                // expects a non-null array even when an error is reported. Its
                                // rows hold the session Key, so only their count is logged.
                                CustomLogHandler.printInfolog(
                                        "onComplete",
                                        " JSON  result rows ---> "
                                                + result.length());
                                CustomLogHandler.printInfolog("json size",
                                        " json size" + result.length());
                                // An error message is shown but the callback does not return, so
                                // the loop below still runs over whatever rows result holds.
                                if (!Utility.isEmpty(errorMessage)) {
                                    try {
                                        ActivityHelper.dismissProgressDialog();
                                    } catch (CustomException e) {
                                        e.printStackTrace();
                                    }
                                    Toast.makeText(mContext, errorMessage,
                                            Toast.LENGTH_LONG).show();
                                }
                                String loginError = "";
                                // Scans rows until one has IsLogin "True" with authority 3 or 5;
                                // that row is saved and opens the next screen. A row that parses
                                // but fails the test is passed over silently. Example: rows
                                // [{IsLogin:"False",...}, {IsLogin:"True",Authority:"5",...}] skip
                                // the first and open ProxyHomeActivity from the second.
                                for (int i = 0; i < result.length(); i++) {

                                    try {
                                        JSONObject jsonrowobject = result
                                                .getJSONObject(i);

                                        // A missing key makes get throw JSONException, handled
                                        // below as a server error row; a value that is not a
                                        // String throws ClassCastException, which only reaches the
                                        // generic log.
                                        String loginAuthenticated = (String) jsonrowobject
                                                .get("IsLogin");
                                        String name = (String) jsonrowobject
                                                .get("Name");
                                        // A non-numeric Authority throws NumberFormatException,
                                        // which falls to the generic Exception handler and is only
                                        // logged.
                                        int loginAuthority = Integer
                                                .parseInt((String) jsonrowobject
                                                        .get("Authority"));

                                        String keyString = (String) jsonrowobject
                                                .get("Key");

                                        Log.d("companyType", loginAuthority
                                                + " loginAuthority ");

                                        if (loginAuthenticated
                                                .equalsIgnoreCase("True")
                                                && (loginAuthority == 3 || loginAuthority == 5)) {

                                            // Values written here are the ones onCreateView and
                                            // ProxyHomeActivity read back from the same "App"
                                            // file.
                                            SharedPreferences sharedPreferences = mContext
                                                    .getSharedPreferences(
                                                            "App",
                                                            Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor = sharedPreferences
                                                    .edit();
                                            editor.putString("Key",
                                                    keyString);

                                            Intent intent = null;


                                            // The proxy branch does not touch Company_Id, so an
                                            // earlier value stays; IsProxy true is what stops the
                                            // automatic skip on the next launch. Login_Id is later
                                            // sent to Get_ProxyCustomers, and Key becomes the
                                            // AuthKey there.
                                            if (loginAuthority == 5) {
                                                editor.putString("ProxyLoginName",
                                                        name);
                                                editor.putString("Packout_Id",
                                                        (String) jsonrowobject
                                                                .get("Packout_Id"));
                                                editor.putString("Login_Id",
                                                        (String) jsonrowobject
                                                                .get("Login_Id"));


                                                // ProxyHomeActivity shows the account statement and
                                                // trace report buttons only when these values equal
                                                // "1".
                                                String permissionStr = (String) jsonrowobject
                                                        .get("Permission");
                                                String reportPermission = (String) jsonrowobject
                                                        .get("EnableTraceReport");
                                                editor.putString("Permission", permissionStr);
                                                editor.putString("EnableTraceReport", reportPermission);
                                                editor.putBoolean("IsProxy", true);
                                                intent = new Intent(mContext,
                                                        ProxyHomeActivity.class);
                                            } else {
                                                // A non-empty Company_Id together with IsProxy false
                                                // is what lets the next launch go straight to
                                                // HomeActivity.
                                                editor.putString("Name", name);
                                                String companyId = (String) jsonrowobject
                                                        .get("Company_Id");
                                                String companyType = (String) jsonrowobject
                                                        .get("Company_Type");

                                                intent = new Intent(mContext,
                                                        HomeActivity.class);
                                                editor.putString("Company_Id",
                                                        companyId);
                                                editor.putString("Company_Type",
                                                        companyType);
                                                editor.putBoolean("IsProxy", false);
                                            }
                                            editor.apply();
                                            editor.commit();

                                            // The dialog is closed before this activity finishes,
                                            // since it belongs to this activity's window.
                                            ActivityHelper
                                                    .dismissProgressDialog();
                                            activity.startActivity(intent);
                                            activity.finish();
                                            // Stops at the first accepted row; the finally block
                                            // below still runs once more for this row.
                                            break;
                                        }

                                    } catch (JSONException e) {
                                        // Any row missing an expected key is treated as an error
                                        // reply, and the message is read from row 0. Example:
                                        // [{"ErrorStatus":"Invalid login"}] has no IsLogin, so
                                        // "Invalid login" is shown. If row 0 has no ErrorStatus
                                        // either, the fixed retry message is shown instead.
                                        try {
                                            JSONObject jsonrowobject = result
                                                    .getJSONObject(0);
                                            loginError = (String) jsonrowobject
                                                    .get("ErrorStatus");
                                            Toast toast = Toast
                                                    .makeText(mContext,
                                                            loginError,
                                                            Toast.LENGTH_LONG);

                                            toast.show();
                                        } catch (JSONException e1) {
                                            loginError = "Can't login Try again later.";
                                            Toast toast = Toast
                                                    .makeText(mContext,
                                                            loginError,
                                                            Toast.LENGTH_LONG);

                                            toast.show();
                                        }

                                    } catch (CustomException e) {
                                        Log.d(" CustomException ",
                                                " CustomException Exception "
                                                        + e.getMessage());
                                    } catch (Exception e) {
                                        Log.d(" Exception ", " Exception Exception "
                                                + e.getMessage());
                                    } finally {
                                        // Runs after every row, so the dialog is closed even when
                                        // no row is accepted; a failure to close is ignored.
                                        try {
                                            ActivityHelper.dismissProgressDialog();
                                        } catch (CustomException e) {
                                        }
                                    }

                                } // For loop
                            }
                        });

                        // Starts the request; onClick returns at once and onComplete runs later
                        // with the reply.
                        getJsonDataTask.execute();

                    }// else

                }

            });
            return rootView;
        }


    }

}
