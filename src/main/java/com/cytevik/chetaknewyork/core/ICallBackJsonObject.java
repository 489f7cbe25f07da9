package com.cytevik.chetaknewyork.core;

import org.json.JSONObject;

/**
 * Returns a single JSONObject along with a message.
 */
public interface ICallBackJsonObject {
	public void onComplete(JSONObject jsonObject, String msg);
}
