/*
 * Receives a single message string when the caller's operation completes.
 */
package com.cytevik.chetaknewyork.core;

public interface ISynchCallBack {
	void onComplete(String message);
}
