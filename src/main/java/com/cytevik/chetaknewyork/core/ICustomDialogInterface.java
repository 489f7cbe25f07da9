package com.cytevik.chetaknewyork.core;

/**
 * position is the list index given to CustomDialog; string is the deal text.
 */
public interface ICustomDialogInterface {
	void onDialogPositiveClick(int position, String string);
	void onDialogNegativeClick(int position, String string);
}
