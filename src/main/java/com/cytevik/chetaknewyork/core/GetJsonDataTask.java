package com.cytevik.chetaknewyork.core;

import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;

/**
 * Posts the pairs to a service address on a background thread and hands the callback the JSON
 * array of the answer. On any failure the array is empty and the message says what failed.
 */
public class GetJsonDataTask extends AsyncTask<Void, Void, JSONArray> {
	private final String url;
	private final List<NameValuePair> nameValuePairs;
	private final ICallBack callBack;
	/**
	 * Starts empty, so a successful call hands the callback "" as its message; callers test it
	 * with Utility.isEmpty.
	 */
	private String errorMessage = "";

	public GetJsonDataTask(Context context, String url, List<NameValuePair> nameValuePairs, ICallBack callBack) {
		this.url = url;
		this.nameValuePairs = nameValuePairs;
		this.callBack = callBack;
	}

	@Override
	protected JSONArray doInBackground(Void... params) {
		try {
			// Runs on the background thread. Any exception, including a reply that is not a JSON
			// array, ends in the catch below.
			return new JSONArray(Utility.CallService(url, nameValuePairs));
		} catch (Exception e) {
			CustomLogHandler.printErrorlog(e);
			errorMessage = "Service call failed: " + e;
			return new JSONArray();
		}
	}

	@Override
	protected void onPostExecute(JSONArray result) {
		// Runs on the main thread, so callbacks may touch views.
		callBack.onComplete(result, errorMessage);
	}
}
