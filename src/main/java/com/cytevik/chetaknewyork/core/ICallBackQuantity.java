/*
 * Reports completion for a list position, with its message and view.
 */
package com.cytevik.chetaknewyork.core;

import android.view.View;

public interface ICallBackQuantity {
	void onComplete(int position, String msg, View view);
}
