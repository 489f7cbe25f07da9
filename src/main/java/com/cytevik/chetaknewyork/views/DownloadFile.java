/*
 * Downloads a file on a background thread into a pdf folder under the public Downloads directory,
 * then hands it to Utility.showPdf. The two-argument constructor shows a progress dialog as soon
 * as the task is created. onPostExecute dismisses that dialog and opens the file, showing a toast
 * if opening throws.
 */
package com.cytevik.chetaknewyork.views;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.cytevik.chetaknewyork.core.ActivityHelper;
import com.cytevik.chetaknewyork.core.Utility;
import com.cytevik.chetaknewyork.exception.CustomException;

import java.io.File;
import java.io.IOException;

class DownloadFile extends AsyncTask<String, Void, Void> {
    String fileUrl;
    String fileName;
    Context context;

    public DownloadFile() {
    }

    public DownloadFile(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
        try {
            ActivityHelper.showProgressDialog(context, "Wait...", false);
        } catch (CustomException e) {
        }
    }

    @Override
    protected Void doInBackground(String... params) {


        fileUrl = params[0];
        // params[1] overrides the constructor's name, and onPostExecute opens whatever name is
        // left here. execute therefore needs two strings, with the URL first.
        fileName = params[1];
        String extStorageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
        File folder = new File(extStorageDirectory, "pdf");
        folder.mkdir();
        File pdfFile = new File(folder, fileName);
        try {
            pdfFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Utility.DownloadFile(fileUrl, pdfFile);

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        try {
            ActivityHelper.dismissProgressDialog();
        } catch (CustomException e) {
        }

        try {
            Utility.showPdf(context, fileName);
        } catch (Exception e) {
            Toast.makeText(context, " No application installed.\nPlease install pdf viewer", Toast.LENGTH_SHORT).show();
        }
        super.onPostExecute(result);
    }
}
