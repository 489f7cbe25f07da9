package com.cytevik.chetaknewyork.core;

import org.json.JSONObject;

/**
 * Despite its parameter name, this returns a single JSONObject.
 */
public interface ICallBackJsonObject {
	public void onComplete(JSONObject jsonArray, String msg);
}
