/*
 * Collects a free-text suggestion, a category picked from three tabs and an optional photo, then
 * posts them as one HTML message. Tab taps go through selectTab, which recolours the indicator
 * strips and stores the tapped tab's label as the category. The attach button launches an image
 * picker, onActivityResult decodes its reply into a bitmap, and the delete icon clears it again.
 * Submit rejects blank text; sendFeedback then reads login details from preferences, inlines any
 * attached image as base64 JPEG and sends everything through GetJsonDataTask. The callback toasts
 * the result, closes the screen and dismisses the progress dialog.
 */
package com.cytevik.chetaknewyork.views;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

public class FeedbackActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText et_suggetion;
    private TextView tv_inbox_all, tv_inbox_internal, tv_inbox_docket, tv_feedback_fileName;
    private Button btn_suggestion_cancel, btn_suggestion_submit, btn_suggestion_attach;
    private View view_inbox_all, view_inbox_internal, view_inbox_docket;
    private LinearLayout ll_feedback_file;
    /**
     * The resource id of the current tab, which starts as tv_inbox_all in onCreate.
     */
    int selectedId;
    /**
     * The label text of the selected tab, which sendFeedback uses as the bold heading of the
     * message.
     */
    String selectedCategory = "";
    private Context mContext;
    /**
     * True only when a picked image decoded to a non-null bitmap. sendFeedback checks it before
     * encoding selectedImage.
     */
    boolean isAttached = false;
    /**
     * onActivityResult matches this request code to recognise the picker's reply.
     */
    private final int SELECT_PHOTO = 1;
    Bitmap selectedImage;
    private ImageView iv_feedback_delete;
    /**
     * The picked file's name. It is shown in the attachment row and reset by the delete icon, but
     * it is not part of the request.
     */
    String fileName = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mContext = this;
        et_suggetion = (EditText) findViewById(R.id.et_suggetion);
        btn_suggestion_cancel = (Button) findViewById(R.id.btn_suggestion_cancel);
        btn_suggestion_submit = (Button) findViewById(R.id.btn_suggestion_submit);
        btn_suggestion_attach = (Button) findViewById(R.id.btn_suggestion_attach);

        tv_inbox_all = (TextView) findViewById(R.id.tv_inbox_all);
        tv_inbox_internal = (TextView) findViewById(R.id.tv_inbox_internal);
        tv_inbox_docket = (TextView) findViewById(R.id.tv_inbox_docket);

        view_inbox_all = findViewById(R.id.view_inbox_all);
        view_inbox_internal = findViewById(R.id.view_inbox_internal);
        view_inbox_docket = findViewById(R.id.view_inbox_docket);
        tv_feedback_fileName = (TextView) findViewById(R.id.tv_feedback_fileName);
        iv_feedback_delete = (ImageView) findViewById(R.id.iv_feedback_delete);
        ll_feedback_file = (LinearLayout) findViewById(R.id.ll_feedback_file);
        // Select first tab ;
        selectedId = R.id.tv_inbox_all;
        // The category starts from the first tab's label. No indicator colour is set here, so the
        // layout's initial colours stay until a tab is tapped.
        selectedCategory = tv_inbox_all.getText().toString();

        tv_inbox_all.setOnClickListener(this);
        tv_inbox_internal.setOnClickListener(this);
        tv_inbox_docket.setOnClickListener(this);
        btn_suggestion_cancel.setOnClickListener(this);
        btn_suggestion_submit.setOnClickListener(this);
        btn_suggestion_attach.setOnClickListener(this);
        iv_feedback_delete.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (view.getId()) {
            case R.id.tv_inbox_all:
            case R.id.tv_inbox_internal:
            case R.id.tv_inbox_docket:
                // All three tabs share this one handler, and the clicked id decides the category.
                selectTab(id);
                break;

            case R.id.btn_suggestion_cancel:
                finish();
                break;
            case R.id.btn_suggestion_submit:
                // Because of trim(), whitespace-only text counts as empty and no request is sent.
                if (et_suggetion.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(this, "Enter Suggestion ", Toast.LENGTH_SHORT).show();
                    return;
                }
                sendFeedback();
                break;

            case R.id.btn_suggestion_attach:
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                photoPickerIntent.setType("image/*");
                // EXTRA_LOCAL_ONLY asks the picker for content already on the device.
                photoPickerIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                startActivityForResult(photoPickerIntent, SELECT_PHOTO);
                break;
            case R.id.iv_feedback_delete:
                // Hides the attachment row and clears all four pieces of attachment state, so the
                // next submit sends text only.
                ll_feedback_file.setVisibility(View.GONE);
                fileName = "";
                isAttached = false;
                selectedImage = null;
                break;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Resets all three indicator strips to gray_light_2, then colours only the strip for id and
     * copies that tab's label into selectedCategory. An id outside the three tabs leaves every
     * strip grey and the category unchanged, though selectedId still takes the new value.
     */
    public void selectTab(int id) {
        CustomLogHandler.printInfolog("selectTab ", " selectTab selectTab selectTab =- ");
        // first disable selected tabs
        view_inbox_all.setBackgroundColor(getResources().getColor(R.color.gray_light_2));
        view_inbox_internal.setBackgroundColor(getResources().getColor(R.color.gray_light_2));
        view_inbox_docket.setBackgroundColor(getResources().getColor(R.color.gray_light_2));
        // set last selected tab
        selectedId = id;
        switch (selectedId) {
            case R.id.tv_inbox_all:
                selectedCategory = tv_inbox_all.getText().toString();
                view_inbox_all.setBackgroundColor(getResources().getColor(R.color.lighter_blue_new));
                break;
            case R.id.tv_inbox_internal:
                selectedCategory = tv_inbox_internal.getText().toString();
                view_inbox_internal.setBackgroundColor(getResources().getColor(R.color.lighter_blue_new));
                break;
            case R.id.tv_inbox_docket:
                selectedCategory = tv_inbox_docket.getText().toString();
                view_inbox_docket.setBackgroundColor(getResources().getColor(R.color.lighter_blue_new));
                break;
        }

    }

    /**
     * Shows a progress dialog, builds the request and starts it. The dialog is dismissed only in
     * the callback.
     */
    private void sendFeedback() {

        try {
            ActivityHelper.showProgressDialog(mContext, "Wait...", false);
        } catch (CustomException e) {
        }

        SharedPreferences prefs = getSharedPreferences("App", MODE_PRIVATE);

        String key = prefs.getString("Key", "");

        String customer_no = "";
        String customer_name = "";
        boolean isProxy = prefs.getBoolean("IsProxy", false);
        // The proxy flag decides which stored display name, ProxyLoginName or Name, goes into the
        // message heading.
        if (isProxy) {
            customer_no = prefs.getString("Login_Id", "");
            customer_name = prefs.getString("ProxyLoginName", "");
        } else {
            customer_no = prefs.getString("Company_Id", "");
            customer_name = prefs.getString("Name", "");
        }


        // The capacity of 3 matches the three pairs that are added: SiteId, AuthKey and Detail.
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
        nameValuePairs.add(new BasicNameValuePair("SiteId", BuildConfig.SITE_ID));

        nameValuePairs.add(new BasicNameValuePair("AuthKey", key));

        // Every user-supplied part is HTML-escaped before it is placed inside markup. For example,
        // category "X" and name "A & B" produce "<b>X by A &amp; B</b><br>" followed by the
        // escaped suggestion.
        String msg = "<b>" + TextUtils.htmlEncode(selectedCategory) + " by " + TextUtils.htmlEncode(customer_name) + "</b><br>" + TextUtils.htmlEncode(et_suggetion.getText().toString());
        // With an attachment the bitmap is inlined as a base64 data URI, so the request grows with
        // the image size. A pick whose decode returned null is not marked attached.
        if (isAttached) {
            String encodeimage = getEncoded64ImageStringFromBitmap(selectedImage);
            // The encoder writes JPEG bytes, and the data URI says so.
            msg = msg + "<br/><img src=\"data:image/jpeg;base64," + encodeimage + "\" />";

            // This trailing marker is added only with an attachment, so text-only feedback ends
            // right after the suggestion.
            msg = msg + "<br/> Android ";
        }
        // Detail carries the whole HTML body, together with any inlined image.
        nameValuePairs.add(new BasicNameValuePair("Detail", msg));

        new GetJsonDataTask(mContext, BuildConfig.BASE_URL + AppConstants.URL_SEND_FEEDBACK, nameValuePairs,
                new ICallBack() {
                    @Override
                    public void onComplete(JSONArray jsonArray, String msg) {

                        // A non-empty msg is shown instead of the success toast. The screen closes
                        // in both branches.
                        if (!Utility.isEmpty(msg)) {
                            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();

                        } else {
                            CustomLogHandler.printInfolog("onComplete", " onComplete JSON product result getPrintReport ---> "
                                    + jsonArray);


                            Toast.makeText(mContext, "Feedback Sent Successfully.", Toast.LENGTH_SHORT).show();
                        }
                        finish();
                        try {
                            // The progress dialog is dismissed after finish() has been requested.
                            ActivityHelper.dismissProgressDialog();
                        } catch (CustomException e) {
                            e.printStackTrace();
                        }

                    }
                }
        ).execute();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        // Only a RESULT_OK reply to SELECT_PHOTO is handled, so a cancelled pick leaves any
        // earlier attachment as it was.
        if (requestCode == SELECT_PHOTO) {
            if (resultCode == RESULT_OK) {
                try {
                    Uri imageUri = imageReturnedIntent.getData();

                    // ActivityHelper.getPath resolves the URI to a file path. When it returns
                    // null, the URI's own path is used instead.
                    String path = ActivityHelper.getPath(mContext, imageUri);

                    if (path == null) {
                        path = imageUri.getPath();
                    }

                    File file = new File(path);
                    fileName = file.getName();
                    // The row shows the file name even if the decode below fails. In that case
                    // isAttached becomes false and no image is sent.
                    ll_feedback_file.setVisibility(View.VISIBLE);
                    tv_feedback_fileName.setText(fileName);

                    selectedImage = BitmapFactory.decodeFile(path);
                    isAttached = selectedImage != null;
                } catch (Exception e) {
                    // Any exception here is only printed, and fields set before it keep their new
                    // values.
                    e.printStackTrace();

                }


            }
        }

    }

    /**
     * Compresses the bitmap in memory as JPEG at quality 20 out of 100, then base64-encodes it.
     * NO_WRAP keeps line breaks out of the data URI, and the low quality keeps the inlined request
     * smaller.
     */
    public String getEncoded64ImageStringFromBitmap(Bitmap image) {
        String imageEncoded;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 20, stream);
        byte[] b = Base64.encode(stream.toByteArray(), Base64.NO_WRAP);

        imageEncoded = new String(b);
        return imageEncoded;
    }
}
