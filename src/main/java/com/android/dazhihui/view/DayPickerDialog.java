/*
 * Builds a single-choice dialog whose positions 0 to 27 stand for days 1 to 28. The caller must
 * set the arguments before it is shown, or getArguments() returns null. A listener, if set, gets
 * the tapped day before the dialog closes.
 */
package com.android.dazhihui.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * 每月定投日选择: a list of the days 1 to 28 with the "dayPerMonth" argument checked; the chosen
 * day goes to the DayPickerListener.
 */
public class DayPickerDialog extends DialogFragment {
	private static final int MAX_DAY = 28;

	public interface DayPickerListener {
		void onDayPicked(int day);
	}

	private DayPickerListener mListener;

	public void setDayPickerListener(DayPickerListener listener) {
		mListener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		String[] days = new String[MAX_DAY];
		for (int i = 0; i < MAX_DAY; i++) {
			// Labels are 1-based: index 0 reads "1日" and index 27 reads "28日".
			days[i] = (i + 1) + "日";
		}
		int current = getArguments().getInt("dayPerMonth");
		// A dayPerMonth of 15 checks index 14; a missing key reads 0, giving -1, so no item is
		// checked.
		return new AlertDialog.Builder(getActivity()).setTitle("每月定投日")
				.setSingleChoiceItems(days, current - 1, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (mListener != null) mListener.onDayPicked(which + 1);
						dialog.dismiss();
					}
				}).create();
	}
}
