/*
 * Receives a JSONArray result and a message when an operation completes.
 */
package com.cytevik.chetaknewyork.core;

import org.json.JSONArray;

public interface ICallBack {
	void onComplete(JSONArray jsonArray, String msg);
}
