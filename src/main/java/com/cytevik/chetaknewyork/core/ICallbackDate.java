/*
 * DatePickerFragment passes the picked date as dd-MMM-yyyy, or empty if formatting fails.
 */
package com.cytevik.chetaknewyork.core;

public interface ICallbackDate {
	void onSuccess(String date);
}
