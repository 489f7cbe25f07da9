package com.cytevik.chetaknewyork.core;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * Date picker that works with "dd-MMM-yyyy" strings and returns the chosen date as the same kind
 * of string.
 */
public class DatePickerFragment extends DialogFragment implements
		OnDateSetListener {
	private Activity activity;
	private ICallbackDate callback;
	private Date selectedDate;

	/**
	 * The system recreates the fragment through this constructor after a rotation or a restore.
	 * The date and the callback are gone then, so onCreate closes the picker.
	 */
	public DatePickerFragment() {
	}

	public DatePickerFragment(Activity activity, String date,
			ICallbackDate callback) {
		this.activity = activity;
		// If parsing fails, the picker falls back to the current date.
		selectedDate = new Date();

		try {
			// The pattern must match onDateSet's format so a returned value can be passed back in.
			selectedDate = Utility.parseDateSimple(date, "dd-MMM-yyyy");
		} catch (ParseException e) {
		}

		this.callback = callback;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (callback == null) {
			setShowsDialog(false);
			dismiss();
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Start the picker at the selected date
		final Calendar c = Calendar.getInstance();
		c.setTime(selectedDate);
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
		// Create a new instance of DatePickerDialog and return it
		return new DatePickerDialog(getActivity(), this, year, month, day);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// Acts only while the picker view is visible.
		if (view.isShown()) {
			// Do something with the date chosen by the user
			Calendar cal = java.util.Calendar.getInstance();
			// Calendar months are zero-based, as DatePicker supplies them, so the month is passed
			// through unchanged.
			cal.set(year, month, day);
			String date = "";
			try {
				// If formatting fails, the callback still runs, receiving "".
				date = Utility.formateDate(cal.getTime(), "dd-MMM-yyyy");
			} catch (Exception e) {
			}
			callback.onSuccess(date);
		}
	}
}
