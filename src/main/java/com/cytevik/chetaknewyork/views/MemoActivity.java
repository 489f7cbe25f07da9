/*
 * Loads and shows the customer memo for one order. Two GetJsonDataTask requests are built from the
 * same four parameters: SiteId, AuthKey, Company_Id and OrderNo. The first request's callback
 * fills five header TextViews. The second callback turns each grid row into a Memo, adds it to
 * memoList and hands that list to a MemoAdapter for the ListView. Each callback ends by dismissing
 * the progress dialog through ActivityHelper. The options menu closes the screen, and the home
 * action first stores -1 under "finalOrder" in the "App" preferences.
 */
package com.cytevik.chetaknewyork.views;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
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
import com.cytevik.chetaknewyork.model.Memo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemoActivity extends AppCompatActivity {

    /**
     * Holds the activity itself, so the anonymous callbacks can use it for toasts and can cast it
     * to Activity when building the adapter.
     */
    Context mContext;
    private ListView lv;
    /**
     * Filled from lbltopheader1 to lbltopheader5 of the header response, with headers 4 and 5
     * landing in txt_memo5 and txt_memo4 respectively.
     */
    TextView txt_memo1, txt_memo2, txt_memo3 , txt_memo4, txt_memo5;

    /**
     * Passed by reference to MemoAdapter, so the adapter reads the same list the grid callback
     * fills.
     */
    ArrayList<Memo> memoList = new ArrayList<Memo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memo);
        mContext = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        lv = (ListView) findViewById(R.id.lv_memo);
        txt_memo1 = (TextView) findViewById(R.id.tv_memo1);
        txt_memo2 = (TextView) findViewById(R.id.tv_memo2);
        txt_memo3 = (TextView) findViewById(R.id.tv_memo3);
        txt_memo4 = (TextView) findViewById(R.id.tv_memo4);
        txt_memo5 = (TextView) findViewById(R.id.tv_memo5);


        // getExtras() must be non-null, so the starting intent has to carry "orderNo" and
        // "companyId" or onCreate throws a NullPointerException here.
        String orderNo=getIntent().getExtras().getString("orderNo");
        CustomLogHandler.printInfolog("orderId"," orderNo orderNo "+orderNo);
        SharedPreferences sharedPrefApp = mContext.getSharedPreferences("App",
                MODE_PRIVATE);

        String companyId=getIntent().getExtras().getString("companyId");
        boolean IsProxy = sharedPrefApp.getBoolean("IsProxy", false);
        // SiteId is always the build's site id; the auth key falls back to "" when no "Key" was
        // ever stored.
        String siteId = BuildConfig.SITE_ID;
        String authKey = sharedPrefApp.getString("Key", "");
        // Capacity 4 matches the four pairs added below, and the same list is sent by both
        // requests.
        List<NameValuePair> nameValuePairsPro = new ArrayList<NameValuePair>(4);
        nameValuePairsPro.add(new BasicNameValuePair("SiteId",siteId));
        nameValuePairsPro.add(new BasicNameValuePair("AuthKey",
                authKey));
        nameValuePairsPro.add(new BasicNameValuePair("Company_Id",companyId));
        nameValuePairsPro.add(new BasicNameValuePair("OrderNo",orderNo));

        // the auth key is left out of the log
        CustomLogHandler.printInfolog("nameValuePairsPro"," nameValuePairsPro SiteId="+siteId+", Company_Id="+companyId+", OrderNo="+orderNo);

        // First request: fetches the header texts for the memo.
        new GetJsonDataTask(mContext,
                BuildConfig.BASE_URL + AppConstants.URL_CUSTOMER_MEMO,
                nameValuePairsPro, new ICallBack() {
            @Override
            public void onComplete(JSONArray result, String message) {

                // A non-empty message is toasted even when a result also arrived.
                if (!Utility.isEmpty(message)) {
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT)
                            .show();
                }
                CustomLogHandler.printInfolog("onComplete"," onComplete JSON memo result  ---> "+result);
                // Getting JSON Array

                try {

                    // A null result makes length() throw; the outer catch logs it and control
                    // still reaches the dialog dismissal.
                    CustomLogHandler.printInfolog("json size"," json memo  size"+result.length());
                    // Every row writes into the same five TextViews, so with three rows the third
                    // row's texts are what stay on screen.
                    for (int i = 0; i < result.length(); i++) {
                        try {
                            JSONObject json = result.getJSONObject(i);
                            // A missing key throws JSONException, which the per-row catch logs
                            // before moving to the next row. A non-string value throws
                            // ClassCastException instead, which escapes to the outer catch and
                            // stops the loop.
                            String lbltopheader1 = (String) json.get("lbltopheader1");

                            String lbltopheader2 = (String) json.get("lbltopheader2");
                            String lbltopheader3 = (String) json.get("lbltopheader3");

                            String lb_payment_m = (String) json.get("lbltopheader4");
                            String lb_shipping = (String) json.get("lbltopheader5");


                            // Html.fromHtml renders any markup in the server strings instead of
                            // showing the tags.
                            txt_memo1.setText(Html.fromHtml(lbltopheader1));
                            txt_memo2.setText(Html.fromHtml(lbltopheader2));
                            txt_memo3.setText(Html.fromHtml(lbltopheader3));
                            txt_memo4.setText(Html.fromHtml(lb_shipping));
                            txt_memo5.setText(Html.fromHtml(lb_payment_m));

                        } catch (JSONException e) {
                            CustomLogHandler.printInfolog("CPS JSONException"," memo JSONException --> "+e.getMessage());
                        }
                    }
                } catch (Exception e) {
                    CustomLogHandler.printInfolog("Exception","  Exception memo onComplete "+e.getMessage());
                }
                // Runs after parsing whether or not it failed; a CustomException from the
                // dismissal is swallowed.
                try {
                    ActivityHelper.dismissProgressDialog();
                } catch (CustomException e) {

                }
            }
        }).execute();

        // grid details
        new GetJsonDataTask(mContext,
                BuildConfig.BASE_URL + AppConstants.URL_CUSTOMER_MEMO_GRID,
                nameValuePairsPro, new ICallBack() {
            @Override
            public void onComplete(JSONArray result, String message) {
                CustomLogHandler.printInfolog("onComplete"," onComplete JSON memo grid result  ---> "+result);
                // Getting JSON Array

                try {
                    CustomLogHandler.printInfolog("json size"," json memo grid size"+result.length());
                    for (int i = 0; i < result.length(); i++) {
                        try {
                            JSONObject json = result.getJSONObject(i);
                             // Keys such as "Order#apply", "Item#" and "C_memo_#" must match the
                             // server's field names exactly, including the '#' characters.
                             String Qty = (String) json.get("Qty");
                             String Name =(String) json.get("Name");
                             String Time =(String) json.get("Time");
                             String sorting =(String) json.get("sorting");
                             String Company_id =(String) json.get("Company_id");
                             String Extendedcredit =(String) json.get("Extendedcredit");
                             String Orderapply =(String) json.get("Order#apply");
                             String Unit =(String) json.get("Unit");
                             String Item =(String) json.get("Item#");
                             String Orderfrom =(String) json.get("Order#from");
                             String SiteId =(String) json.get("SiteId");
                             String Reason =(String) json.get("Reason");
                             String Cmemo =(String) json.get("C_memo_#");

                            // Arguments follow the Memo constructor's parameter order, so
                            // reordering these breaks which getter returns which field.
                            Memo memo = new Memo(Qty,Name,Time,sorting,Company_id,Extendedcredit,Orderapply,Unit,Item,Orderfrom,SiteId,Reason,Cmemo);
                            memoList.add(memo);

                        } catch (JSONException e) {
                            CustomLogHandler.printInfolog("CPS JSONException"," memo grid JSONException --> "+e.getMessage());
                        }
                    }

                    // Built even when no row parsed, in which case the ListView is simply empty.
                    // The cast holds because mContext is this activity.
                    MemoAdapter adapter = new MemoAdapter((Activity) mContext, memoList);
                    lv.setAdapter(adapter);

                } catch (Exception e) {
                    CustomLogHandler.printInfolog("Exception","  Exception memo grid onComplete "+e.getMessage());
                }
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
            // The action bar's up arrow just closes this screen.
            case android.R.id.home:
                finish();
                break;

            case R.id.action_home: {
                SharedPreferences sharedPrefAppLoginWin = getSharedPreferences("App", MODE_PRIVATE);

                SharedPreferences.Editor editor = sharedPrefAppLoginWin.edit();


                // Both apply() and commit() persist the -1, and it is written before the activity
                // finishes.
                editor.putInt("finalOrder", -1);
                editor.apply();
                editor.commit();
                finish();
            }
            break;



        }
        // Reached after both handled cases as well, so the return value is the superclass's rather
        // than true.
        return super.onOptionsItemSelected(item);


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.memo, menu);
        // The "memo" menu supplies the action_home item handled above.
        return super.onCreateOptionsMenu(menu);

    }

}
