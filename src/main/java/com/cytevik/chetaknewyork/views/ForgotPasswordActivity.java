/*
 * Asks for a login name and, after the user taps Yes in a confirmation dialog, posts it with the
 * site id to the forgot-password endpoint through GetJsonDataTask. A blank or whitespace-only
 * entry is rejected with a toast before the dialog appears. The callback toasts any message and
 * each returned ErrorStatus, then dismisses the progress dialog. The screen stays open after the
 * reply.
 */
package com.cytevik.chetaknewyork.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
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

public class ForgotPasswordActivity extends AppCompatActivity {

    /**
     * Holds the typed login name, which the request sends under the UserName key.
     */
    private EditText customerId;
    private Button btnSubmit;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        mContext = this;

        customerId = (EditText) findViewById(R.id.et_customer_no);
        btnSubmit = (Button) findViewById(R.id.btn_forgot_password);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // trim() makes whitespace-only input count as blank, but the untrimmed text is
                // what gets sent.
                if (customerId.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(mContext, "Please enter Login name", Toast.LENGTH_SHORT).show();
                    return;
                }
                final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage("Are you sure ?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                CustomLogHandler.printInfolog(" setPositiveButton ", " onClick setPositiveButton  ");
                                try {
                                    // A CustomException from the progress dialog is swallowed, so
                                    // the request is still sent.
                                    ActivityHelper.showProgressDialog(mContext, "Wait...", false);
                                } catch (CustomException e) {
                                }

                                // Exactly the two pairs below are sent, and no AuthKey pair is
                                // added.
                                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
                                nameValuePairs.add(new BasicNameValuePair("SiteId", BuildConfig.SITE_ID));

                                nameValuePairs.add(new BasicNameValuePair("UserName", customerId.getText().toString()));


                                // Logs the whole pair list, including the typed login name.
                                CustomLogHandler.printInfolog("nameValuePairsPro", " nameValuePairsPro " + nameValuePairs.toString());
                                new GetJsonDataTask(mContext, BuildConfig.BASE_URL + AppConstants.URL_FORGOT_PASSWORD, nameValuePairs,
                                        new ICallBack() {
                                            @Override
                                            public void onComplete(JSONArray jsonArray, String msg) {

                                                if (!Utility.isEmpty(msg)) {
                                                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                                                }

                                                CustomLogHandler.printInfolog("onComplete", " onComplete JSON product result getPrintReport ---> "
                                                        + jsonArray);
                                                JSONObject jsonobject;
                                                CustomLogHandler.printInfolog("json size", " json product  size" + jsonArray.length());

                                                // Each element toasts its own ErrorStatus. A parse
                                                // failure on one element shows the generic toast and
                                                // does not stop the rest.
                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    try {
                                                        jsonobject = jsonArray.getJSONObject(i);
                                                        String status = (String) jsonobject
                                                                .get("ErrorStatus");
                                                        Toast.makeText(mContext, status, Toast.LENGTH_SHORT).show();
                                                    } catch (JSONException e) {
                                                        CustomLogHandler.printInfolog("CPS JSONException", " JSONException --> " + e.getMessage());
                                                        Toast.makeText(mContext, "Error, try again later.", Toast.LENGTH_SHORT).show();
                                                    }
                                                }

                                                try {
                                                    // The dialog is dismissed after all elements, and
                                                    // also when the array is empty.
                                                    ActivityHelper.dismissProgressDialog();
                                                } catch (CustomException e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                        }
                                ).execute();

                            }
                        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CustomLogHandler.printInfolog(" setPositiveButton ", " onClick setNegativeButton  ");
                    }
                });
                // show() returns at once, and the request starts only from the Yes handler.
                builder.show();

            }
        });

        // Enables the Up arrow that onOptionsItemSelected handles.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The Up arrow closes this screen, and the event is still passed on to the superclass.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


}
