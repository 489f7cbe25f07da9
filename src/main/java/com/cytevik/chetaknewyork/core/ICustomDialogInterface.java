package com.cytevik.chetaknewyork.core;

/**
 * position is the list index given to CustomDialog; dealString is the deal text.
 */
public interface ICustomDialogInterface {
	void onDialogPositiveClick(int position, String dealString);
	void onDialogNegativeClick(int position, String dealString);
}
