/*
 * Static helpers for an Android app: copying an asset file into an app-private database folder,
 * small file checks, keyboard and dialog handling, a chained network sync into the local database,
 * a CSV export of stored products, parsing of traceability records and a date comparison. The sync
 * chains three GetJsonDataTask requests through nested ICallBack callbacks, aisles then sections
 * then products. These share one open DatabaseHelper and the one static progress dialog that
 * showProgressDialog creates and dismissProgressDialog clears. Static counters and the isSynching
 * flag are shared across calls, so a second sync is turned away while one is in progress.
 */
package com.cytevik.chetaknewyork.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.cytevik.chetaknewyork.BuildConfig;
import com.cytevik.chetaknewyork.R;
import com.cytevik.chetaknewyork.db.DatabaseHelper;
import com.cytevik.chetaknewyork.exception.CustomException;
import com.cytevik.chetaknewyork.model.Aisle;
import com.cytevik.chetaknewyork.model.Product;
import com.cytevik.chetaknewyork.model.Section;
import com.cytevik.chetaknewyork.model.Tracability;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityHelper {
    /**
     * Used both as the log tag and as the prefix of every CustomException message thrown in this
     * class.
     */
    private static final String TAG = ActivityHelper.class.getSimpleName();
    /**
     * The one dialog shared by all callers. showProgressDialog builds it only while this is null,
     * and dismissProgressDialog sets it back to null, so each show needs a matching dismiss before
     * a new message can appear. It holds the context it was built with until dismissed.
     */
    private static ProgressDialog progressDialog;
    /**
     * Counters reset at the start of each SynchData run and written by its callbacks. totalCount
     * ends as the number of sections matched to stored aisles, and allCount as the number of
     * products received. In this file count is only reset and logged, and all four feed only log
     * lines.
     */
    static int totalCount = 0, count = 0, allCount = 0, sectionIndex = 0;
    /**
     * True from the moment a sync starts sending requests until its products step finishes; while
     * true, SynchData returns at once. It is package-private and static, so it is shared by every
     * caller in the process.
     */
    static boolean isSynching = false;

    /**
     * Copies an asset to p_destinationPath/p_fileName, creating the folder first. With
     * p_isOverwriteFile false, an existing target is kept untouched. Example: p_fileName "app.db"
     * with a null path copies to <files dir>/database/app.db and records that folder in
     * AppConstants.DB_PATH. Any failure, including a missing asset, reaches the caller as a
     * CustomException.
     */
    public static void copyFileFromAssets(Context context, String p_fileName, String p_destinationPath, boolean p_isOverwriteFile) throws CustomException {

        // -------// Assigning the destination path //-------//
        if (p_destinationPath == null) {
            // A null destination means the app's private database folder, and the chosen folder is
            // also stored in AppConstants.DB_PATH.
            p_destinationPath = ActivityHelper.setDatabasePath(context);
            AppConstants.DB_PATH = p_destinationPath;
        }

        // setDatabasePath never returns null, so after the defaulting above only a null file name
        // can reach this throw.
        if (p_fileName == null || p_destinationPath == null) {
            CustomLogHandler.printDebuglog(TAG, "filename or destinationpath is null");
            throw new CustomException(TAG + "filename or destinationpath is null");
        }

        try {

            CustomLogHandler.printDebuglog(TAG, "destinationpath--> " + p_destinationPath);
            File file = new File(p_destinationPath);
            // mkdirs also creates missing parents. Its result is not checked, so a failed creation
            // shows up as an exception from FileOutputStream below.
            if (!file.exists()) {
                file.mkdirs();
            }

            // From here on the variable holds the full file path, not the folder.
            p_destinationPath += File.separator + p_fileName;

            if (!p_isOverwriteFile && new File(p_destinationPath).exists()) {
                return;
            } else {
                AssetManager assetManager = context.getAssets();
                InputStream inputstream = assetManager.open(p_fileName, AssetManager.ACCESS_STREAMING);
                OutputStream outputstream = new FileOutputStream(p_destinationPath);
                // The buffer is sized from available() on the asset stream. The loop keeps reading
                // into it until read returns zero or -1, so a larger asset is copied in several
                // chunks.
                byte[] data = new byte[inputstream.available()];
                int bytecount = 0;

                while ((bytecount = inputstream.read(data)) > 0) {
                    outputstream.write(data, 0, bytecount);
                }

                outputstream.flush();
                outputstream.close();
                inputstream.close();
                CustomLogHandler.printDebuglog(TAG, "=====file copied successfully======");
            }

        } catch (Throwable e) {
            // Throwable, not just IOException, is caught, so even runtime errors reach callers as
            // a CustomException with the cause attached.
            CustomLogHandler.printErrorlog(e);
            throw new CustomException(TAG + " Error in copyFileFromAssets()  of FileIO", e);
        }
    }

    /**
     * Builds <app files dir>/database and tries to create it. It returns the path whether or not
     * creation worked, and any error is swallowed.
     */
    public static String setDatabasePath(Context context) {
        StringBuilder sdcardDir = new StringBuilder();
        try {
            sdcardDir.append(context.getFilesDir().getAbsolutePath() + File.separator + "database");
            // makeDirectory creates only the last folder level, which is enough here because
            // getFilesDir creates the files folder itself.
            makeDirectory(sdcardDir.toString());


        } catch (Throwable e) {
        }
        return sdcardDir.toString();
    }

    /**
     * Returns false for null and true when the path already exists, whether file or folder.
     * Otherwise it returns the result of a single-level mkdir, which is false when the parent is
     * missing.
     */
    public static boolean makeDirectory(String p_dirName) throws CustomException {

        if (p_dirName != null) {
            File file;
            try {
                file = new File(p_dirName);
                if (!isFileExist(p_dirName)) {
                    return file.mkdir();
                } else {
                    return true;
                }
            } catch (Throwable e) {
                throw new CustomException(TAG + " Error in makeDirectory(String p_dirName)  of FileIO. Invalid Path", e);
            }

        } else {
            return false;
        }
    }

    /**
     * Returns false for a null name instead of throwing. Otherwise it reports File.exists and
     * wraps any runtime error, such as a SecurityException, in a CustomException.
     */
    public static boolean isFileExist(String p_filename) throws CustomException {

        if (p_filename != null) {
            try {
                return new File(p_filename).exists();
            } catch (Throwable e) {
                throw new CustomException(TAG + " Error in isFileExist(String p_fileName)  of FileIO. Invalid Path", e);
            }
        } else {
            return false;
        }
    }

    /**
     * Reads the media DATA column of the first row; assumes the query returns a non-null cursor
     * with at least one row. The cursor is closed before returning.
     */
    public static String getPath(Context context, Uri uri) {
        // The DATA column holds the file system path of the media item.
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String path = cursor.getString(column_index);
        cursor.close();
        return path;
    }


    /**
     * Hides the soft keyboard for the focused view. With nothing focused, getCurrentFocus returns
     * null and the resulting exception is swallowed, so the call does nothing.
     */
    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception p_exception) {

        }
    }

    /**
     * Shows the shared progress dialog only if none exists yet; when one already exists, message
     * and cancelable are ignored. The context must be an Activity. Any other context fails the
     * cast, the exception is logged, and the created but unshown dialog stays stored until
     * dismissProgressDialog clears it.
     */
    public static void showProgressDialog(Context context, String message, boolean cancelable) throws CustomException {
        try {
            if (progressDialog != null) {
                // a dialog already exists; it is left as it is
                if (progressDialog.isShowing()) {
                } else {
                }
            } else {
                progressDialog = null;
                progressDialog = new ProgressDialog(context);
                progressDialog.setMessage(message);
                progressDialog.setCancelable(cancelable);

                // Skipped for a finishing Activity. The dialog is still kept in the field, so
                // later show calls do nothing until dismissProgressDialog runs.
                if (!((Activity) context).isFinishing()) {
                    progressDialog.show();
                }
            }
        } catch (Exception p_exception) {
            CustomLogHandler.printErrorlog(p_exception);
        }
    }

    /**
     * Dismisses the dialog if it is showing and then clears the field in every case, so the next
     * showProgressDialog builds a fresh dialog with its own message. With no dialog stored, only
     * the clear happens.
     */
    public static void dismissProgressDialog() throws CustomException {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        } catch (Throwable p_throwable) {
            CustomLogHandler.printErrorlog(p_throwable);
            throw new CustomException(TAG + " Error in dismissProgressDialog() function", p_throwable);
        }
    }

    /**
     * p_action NO_ACTION only closes the dialog; CLOSE_ACTIVITY also finishes the host when the
     * context is an Activity; other values only close it.
     */
    public static void showDialog(final Context p_context, final String p_message, final int p_action) {

        AlertDialog.Builder build = new AlertDialog.Builder(p_context);

        // The title is always the app name; only the message varies.
        build.setTitle(p_context.getString(R.string.app_name));
        build.setMessage(p_message);
        // Back presses and outside taps cannot close it, so the OK button is the only way out and
        // its action always runs.
        build.setCancelable(false);

        build.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                switch (p_action) {
                    case AppConstants.NO_ACTION: {
                        break;
                    }
                    case AppConstants.CLOSE_ACTIVITY: {

                        if (p_context instanceof Activity) {
                            ((Activity) p_context).finish();
                        }

                    }
                    break;
                }
            }
        });

        AlertDialog dialog = build.create();
        dialog.show();
    }

    /**
     * Fetches aisles, sections and products in that order and stores them, after cleanProducts
     * runs on the database. All work is skipped when a sync is running or when lastSyncDate equals
     * today's date string followed by companyId. That is the same value the products step saves
     * under "sync" in the "App" preferences. synchronized guards only this start, since the
     * requests finish later; isSynching keeps a second call out until the chain ends.
     */
    public synchronized static void SynchData(final Context mContext, String lastSyncDate, final String companyId, final String companyType, final Boolean showPrice) {
        CustomLogHandler.printInfolog("synch ", "  void  called = " + isSynching);
        if (isSynching) {
            return;
        }
        CustomLogHandler.printInfolog("synch ", " synch = " + isSynching);
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("App", Context.MODE_PRIVATE);
        // The auth key saved under "Key" is sent with every request; an empty string goes out when
        // none is saved.
        final String key = sharedPreferences.getString("Key", "");
        sectionIndex = 0;
        totalCount = 0;
        allCount = 0;
        count = 0;
        // Example: with companyId "7", a marker saved today for company 7 skips the sync, while a
        // null marker, one from another day or one for another company runs it.
        if (lastSyncDate == null || !lastSyncDate.equalsIgnoreCase(Utility.getTodayDate() + companyId)) {
            // The flag is set before any request is sent and cleared only at the end of the
            // products step, so an earlier failure leaves it true until the process restarts.
            // The database opened here is closed at the end of the products step.
            isSynching = true;
            final DatabaseHelper dataSource = new DatabaseHelper(mContext);
            dataSource.open();
            // cleanProducts runs on the shared DatabaseHelper before the first request, so its
            // effect stands even if a later request fails.
            dataSource.cleanProducts();
            try {
                // The user cannot cancel the dialog. In this chain it is closed by the aisle error
                // path or at the end of the products step.
                ActivityHelper.showProgressDialog(mContext, "wait synchronizing ..", false);
            } catch (CustomException ignored) {

            }
            CustomLogHandler.printInfolog(" if if ", " if if ");
            // This list, holding only SiteId and AuthKey, is also reused for the section request.
            List<NameValuePair> nameValuePairs = new ArrayList<>(2);
            nameValuePairs.add(new BasicNameValuePair("SiteId", BuildConfig.SITE_ID));
            nameValuePairs.add(new BasicNameValuePair("AuthKey", key));
            // Each next request is started from inside the previous request's callback, which is
            // what orders the three steps. The callbacks share dataSource, key and the company
            // arguments through the enclosing final variables.
            new GetJsonDataTask(mContext, BuildConfig.BASE_URL + AppConstants.URL_AISLE, nameValuePairs, new ICallBack() {
                @Override
                public void onComplete(JSONArray jsonArray, String exceptionMessage) {
                    CustomLogHandler.printInfolog("onComplete", " JSON  URL_AISLE result ---> " + jsonArray);
                    CustomLogHandler.printInfolog("json size", " json URL_AISLE size" + jsonArray.length());
                    // On an error the dialog is closed and the message shown, but processing still
                    // goes on with jsonArray, and the section request is still sent.
                    if (!Utility.isEmpty(exceptionMessage)) {
                        try {
                            dismissProgressDialog();
                        } catch (CustomException ignored) {

                        }
                        Toast.makeText(mContext, exceptionMessage, Toast.LENGTH_LONG).show();
                    }
                    ArrayList<Aisle> aisleList = new ArrayList<>();
                    // A record missing "Aisle_name" or "Aisle#" throws JSONException from get and
                    // is logged and skipped, while the others are still stored. Values are cast to
                    // String, so they must be JSON strings.
                    for (int index = 0; index < jsonArray.length(); index++) {
                        try {
                            JSONObject jsonArrayObj = jsonArray.getJSONObject(index);

                            String aisle_name = (String) jsonArrayObj.get("Aisle_name");

                            String aisle_number = (String) jsonArrayObj.get("Aisle#");

                            aisleList.add(new Aisle(aisle_name, aisle_number));

                            CustomLogHandler.printInfolog("dataSource.createAisle", " dataSource.createAisle" + aisle_name);

                        } catch (JSONException e) {
                            CustomLogHandler.printInfolog("JSONException", " Aisle JSONException  " + e.getMessage());
                        }

                    }
                    // All parsed aisles go to the database in one call after the loop.
                    dataSource.createAisleList(aisleList);

                    new GetJsonDataTask(mContext, BuildConfig.BASE_URL + AppConstants.URL_SECTION, nameValuePairs, new ICallBack() {
                        @Override
                        public void onComplete(JSONArray jsonArray, String exceptionMessage) {

                            CustomLogHandler.printInfolog("onComplete", jsonArray.length() + " JSON URL_SECTION result ---> " + jsonArray);
                            // sectionIndex doubles as the loop counter, so after the loop it
                            // equals the number of section records, which the products step logs.
                            sectionIndex = 0;
                            totalCount = jsonArray.length();
                            ArrayList<Section> sectionsList = new ArrayList<>();
                            for (sectionIndex = 0; sectionIndex < jsonArray.length(); sectionIndex++) {
                                try {
                                    JSONObject jsonArrayObj = jsonArray.getJSONObject(sectionIndex);

                                    // Each record needs section#, SortS#, Section_name and
                                    // Aisle_name as strings; a missing key skips that record.
                                    String sectionNumber = (String) jsonArrayObj.get("section#");
                                    String sort_orderS_number = (String) jsonArrayObj.get("SortS#");
                                    String section_name = (String) jsonArrayObj.get("Section_name");
                                    String aisle_name = (String) jsonArrayObj.get("Aisle_name");
                                    CustomLogHandler.printInfolog("json size", aisle_name + " <json Section_name> " + section_name);
                                    sectionsList.add(new Section(sectionNumber, sort_orderS_number, section_name, aisle_name));

                                } catch (JSONException e) {
                                    CustomLogHandler.printInfolog("JSONException", "  SECTION JSONException  " + e.getMessage());
                                }
                            }
                            dataSource.createSectionList(sectionsList);
                            CustomLogHandler.printInfolog("sections", "  sections sections  " + jsonArray.length());

                            // Aisles are read back from the database rather than taken from the
                            // parsed list, so their order and content are whatever getAllAisles
                            // returns.
                            ArrayList<Aisle> aisles = dataSource.getAllAisles();

                            // Orders sections by aisle: for each stored aisle in turn, every
                            // parsed section whose Aisle_name matches it, ignoring case, is
                            // appended. Example: aisles [Dairy, Bakery] and sections [s1 Bakery,
                            // s2 Dairy, s3 Frozen] give [s2, s1]. s3 matches no aisle and is left
                            // out, and totalCount becomes 2. The sorted list itself is only
                            // counted here.
                            ArrayList<Section> sectionListSorted = new ArrayList<>();
                            for (int i = 0; i < aisles.size(); i++) {
                                for (int j = 0; j < sectionsList.size(); j++) {
                                    if (aisles.get(i).getAisle_name().equalsIgnoreCase(sectionsList.get(j).getAisle_name())) {
                                        sectionListSorted.add(sectionsList.get(j));
                                        CustomLogHandler.printInfolog(" sectionsListSorted ", " sectionsListSorted " + sectionListSorted.size());

                                    }
                                }
                            }

                            CustomLogHandler.printInfolog("sections", " sections sectionList sectionsListSorted " + sectionListSorted.size());
                            CustomLogHandler.printInfolog("sections", "  sections sectionList sectionList  " + jsonArray.length());
                            CustomLogHandler.printInfolog("sections", "  sections sectionList sectionList  " + sectionsList.size());
                            totalCount = sectionListSorted.size();
                            // A new list for the product request: the SiteId and AuthKey pair, the
                            // company filters, empty aisle and section names, and the price flag
                            // as "true" or "false". The capacity of 6 is only a starting size;
                            // seven entries are added.
                            List<NameValuePair> nameValuePairs = new ArrayList<>(6);
                            nameValuePairs.add(new BasicNameValuePair("SiteId", BuildConfig.SITE_ID));
                            nameValuePairs.add(new BasicNameValuePair("AuthKey", key));
                            nameValuePairs.add(new BasicNameValuePair("Company_Id", companyId));
                            nameValuePairs.add(new BasicNameValuePair("Company_Type", companyType));
                            nameValuePairs.add(new BasicNameValuePair("Aisle_name", ""));
                            nameValuePairs.add(new BasicNameValuePair("Section_name", ""));
                            nameValuePairs.add(new BasicNameValuePair("show_price", showPrice.toString()));

                            // Last step: stores the products, closes the database, clears the flag
                            // and, on success, saves the day's marker.
                            new GetJsonDataTask(mContext, BuildConfig.BASE_URL + AppConstants.URL_PRODUCT, nameValuePairs, new ICallBack() {
                                @Override
                                public void onComplete(JSONArray jsonArray, String exceptionMessage) {

                                    CustomLogHandler.printInfolog("onComplete", " JSON product result ---> " + jsonArray.toString());

                                    // The day's marker is saved only when the products arrived and
                                    // were stored, so a failed sync runs again on the next call.
                                    boolean stored = Utility.isEmpty(exceptionMessage);
                                    try {

                                        CustomLogHandler.printInfolog("json size", " product json product  size" + jsonArray.length());

                                        long nowTime = System.currentTimeMillis();
                                        // allCount was reset at the start of the sync, so after
                                        // this addition it equals the size of this response.
                                        allCount += jsonArray.length();
                                        CustomLogHandler.printInfolog("allcount allcount", " product  allcount  allcount " + allCount);
                                        // createProducts receives the raw array. Any exception it
                                        // throws marks the run as not stored, and the time the
                                        // call took is logged.
                                        dataSource.createProducts(jsonArray);
                                        long futureTime = System.currentTimeMillis();
                                        Log.d("jsonString  ", " url product db time in milliseconds: " + (futureTime - nowTime));
                                    } catch (Exception e) {
                                        CustomLogHandler.printInfolog("Exception", "  Exception product onComplete " + e.getMessage());
                                        stored = false;
                                    }
                                    // Closed whether or not storing worked, matching the open at
                                    // the start of the sync.
                                    dataSource.close();
                                    CustomLogHandler.printInfolog("result11", sectionIndex + "  " + count + "  result1 result1  " + totalCount);
                                    try {
                                        CustomLogHandler.printInfolog("synch = false", sectionIndex + "  " + count + "  result1 synch = false;  " + isSynching);
                                        // Cleared before the marker is written and the dialog
                                        // dismissed, so a new sync may start even if those later
                                        // steps fail.
                                        isSynching = false;
                                        if (stored) {
                                            SharedPreferences sharedPreferences1 = mContext.getSharedPreferences("App", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor1 = sharedPreferences1.edit();
                                            // apply saves in the background and commit saves at
                                            // once; either way the value persists.
                                            editor1.putString("sync", Utility.getTodayDate() + companyId);
                                            editor1.apply();
                                            editor1.commit();
                                        }
                                        // Closing the dialog last keeps it visible while the
                                        // marker is saved.
                                        ActivityHelper.dismissProgressDialog();
                                    } catch (CustomException e) {
                                        e.printStackTrace();
                                        isSynching = false;
                                    }
                                }
                            }).execute();

                        }

                    }).execute();


                }


            }).execute();


        }
    }

    /**
     * Sends SiteId and the given authKey to the aisle endpoint and shows any error message as a
     * toast. It reads ErrorStatus from the first element only. An empty or null array, a missing
     * key or a non-string value throws inside the try and is ignored.
     */
    public static void checkUpdate(final Context mContext, String authKey) {

        List<NameValuePair> nameValuePairs = new ArrayList<>(2);
        nameValuePairs.add(new BasicNameValuePair("SiteId", BuildConfig.SITE_ID));
        nameValuePairs.add(new BasicNameValuePair("AuthKey", authKey));

        // The answer's ErrorStatus is read but no action follows.
        new GetJsonDataTask(mContext, BuildConfig.BASE_URL + AppConstants.URL_AISLE, nameValuePairs, new ICallBack() {

            @Override
            public void onComplete(JSONArray jsonArray, String exceptionMessage) {


                if (!Utility.isEmpty(exceptionMessage)) {
                    Toast.makeText(mContext, exceptionMessage, Toast.LENGTH_LONG).show();
                }
                try {
                    JSONObject jsonArrayObj = jsonArray.getJSONObject(0);
                    String err_status = (String) jsonArrayObj.get("ErrorStatus");

                } catch (Exception e) {
                }
            }
        }).execute();

    }

    /**
     * Exports every stored product to a new CSV file in the public Downloads folder and shows the
     * path in a toast. The database is closed before the text is built, so the export works from
     * the list in memory.
     */
    public static void DownloadUPCList(Context context) {
        DatabaseHelper dataSource = new DatabaseHelper(context);
        dataSource.open();
        ArrayList<Product> products = dataSource.getAllProducts();
        dataSource.close();
        StringBuffer data = new StringBuffer();
        // A header of eight column names, ending with a comma.
        data.append("Item_#,UPC,Name,Brand_name,Description,Weight_lb,Def_unit,Def_quantity,");
        for (int i = 0; i < products.size(); i++) {
            Product product = products.get(i);
            // Only Description1 has its commas replaced by '&'. Other fields are written as they
            // are, so a comma in a name or brand adds a column to that row. Example: the
            // description "red, ripe" is written as "red& ripe".
            data.append("\n" + product.getItem_No() + "," + product.getUPC() + "," + product.getName() + "," + product.getBrand_Name() + "," + product.getDescription1().replace(",", "&") + "," + product.getWeight_lb() + "," + product.getDef_unit() + "," + product.getDef_quantity());
        }
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        // The file name is the current timestamp string followed by .csv.
        String filename = Utility.getCurrentTimeStampString() + ".csv";

        FileOutputStream fOut = null;

        try {
            File fileDir = new File(path);
            fileDir.mkdirs();
            File myFile = new File(path + "/" + filename);
            // createNewFile does nothing if the file exists; the FileOutputStream below truncates
            // it in either case.
            myFile.createNewFile();

            Log.d("path", "path DownloadUPCList file " + myFile.getAbsolutePath());

            fOut = new FileOutputStream(path + "/" + filename);
            OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
            myOutWriter.write(data.toString());

            myOutWriter.flush();
            myOutWriter.close();
            fOut.close();
            Toast.makeText(context, "file saved in :- " + path + "/" + filename, Toast.LENGTH_LONG).show();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // On success the writer's close has already closed fOut, and closing a
            // FileOutputStream again has no effect. Any failure here is only printed.
            try {
                fOut.flush();
                fOut.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Turns each JSON object into a Tracability from 36 string fields, passed to the constructor
     * in the order they are read. getString throws when a key is missing, so one absent field
     * drops that whole record with a log line, while the rest are kept. Numbers and booleans come
     * back as their text, and an empty array gives an empty list.
     */
    public static ArrayList<Tracability> parseTracability(JSONArray jsonArray) {
        ArrayList<Tracability> tracabilityList = new ArrayList<>();
        CustomLogHandler.printInfolog("jsonArray jsonArray ", " Tracability String jsonArray jsonArray size " + jsonArray.length());

        for (int jsonIndex = 0; jsonIndex < jsonArray.length(); jsonIndex++) {
            try {
                JSONObject jsonProduct = jsonArray.getJSONObject(jsonIndex);

                String order_num = jsonProduct.getString("Order_#");

                String customer_num = jsonProduct.getString("Customer_#");

                String porder_num = jsonProduct.getString("porder_#");

                String item_num = jsonProduct.getString("Item_#");

                String name = jsonProduct.getString("Name");

                String sample = jsonProduct.getString("Sample");

                String unit = jsonProduct.getString("unit");

                String Quant_Shipped = jsonProduct.getString("Quant_Shipped");

                String pptag = jsonProduct.getString("pptag");

                String pqty = jsonProduct.getString("pqty");

                String pbin = jsonProduct.getString("pbin");

                String schd_num = jsonProduct.getString("schd_#");

                String schd_date = jsonProduct.getString("schd_date");

                String Date_Verified = jsonProduct.getString("Date_Verified");

                String mnpltmade = jsonProduct.getString("mnpltmade");

                String popltmade = jsonProduct.getString("popltmade");

                String Company_id = jsonProduct.getString("Company_id");

                String pur_ord_num = jsonProduct.getString("pur_ord_num");

                String Company_Name = jsonProduct.getString("Company_Name");

                String pickup_num = jsonProduct.getString("Pickup_#");

                String Date_Ordered = jsonProduct.getString("Date_Ordered");

                String category_num = jsonProduct.getString("Category_#");

                String category_name = jsonProduct.getString("Category_Name");

                String brand_name = jsonProduct.getString("Brand_Name");

                String extended_weight_lbs = jsonProduct.getString("Extended_weight_lbs");

                String Creation_ManPKDist = jsonProduct.getString("Creation_ManPKDist");

                String ptag_num = jsonProduct.getString("Ptag_#");

                String plt_qty = jsonProduct.getString("plt_qty");

                String Ptagseq = jsonProduct.getString("Ptagseq");

                String mfg_date = jsonProduct.getString("Mfg_Date");

                String expiry_date = jsonProduct.getString("Expiry_date");

                String batch_number = jsonProduct.getString("Batch_number");

                String Total_PQty = jsonProduct.getString("Total_PQty");

                String Extended_Price = jsonProduct.getString("Extended_Price");

                String price = jsonProduct.getString("Price");

                // Read from each record like the other fields, so every Tracability carries its
                // own copy of totalpage.
                String total_page = jsonProduct.getString("totalpage");


                tracabilityList.add(new Tracability(order_num, customer_num, porder_num, item_num, name, sample, unit, Quant_Shipped, pptag, pqty, pbin, schd_num, schd_date, Date_Verified, mnpltmade, popltmade, Company_id, pur_ord_num, Company_Name, pickup_num, Date_Ordered, category_num, category_name, brand_name, extended_weight_lbs, Creation_ManPKDist, ptag_num, plt_qty, Ptagseq, mfg_date, expiry_date, batch_number, Total_PQty, Extended_Price, price, total_page));


            } catch (Exception p_exception) {
                CustomLogHandler.printInfolog("Exception", "parseNewMsg  Exception  " + p_exception.getMessage());

            }
        }
        return tracabilityList;
    }


    /**
     * Returns true when endDate is later than or equal to startDate, with both parsed using
     * myFormatString. Equality is judged by comparing toLocaleString texts, which show whole
     * seconds, so times within the same second count as equal. Example: identical strings make
     * after() false but give equal texts, so the result is true. A null argument, an invalid
     * pattern or an unparseable date returns false.
     */
    public static boolean isDateAfter(String startDate, String endDate, String myFormatString) {
        try {
            SimpleDateFormat df = new SimpleDateFormat(myFormatString);
            Date endingDate = df.parse(endDate);
            Date startingDate = df.parse(startDate);

            return endingDate.after(startingDate) || endingDate.toLocaleString().equalsIgnoreCase(startingDate.toLocaleString());

        } catch (Exception e) {
            return false;
        }
    }

}
