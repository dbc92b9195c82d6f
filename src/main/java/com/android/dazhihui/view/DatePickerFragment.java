package com.android.dazhihui.view;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * 日期选择对话框. Opens on the "year", "month" (0-based) and "day" arguments, today when absent, and
 * hands the chosen date to the DateSetListener.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

	public interface DateSetListener {
		/** month is 0-based, as in Calendar. */
		void onDateSet(int year, int month, int day);
	}

	private DateSetListener mListener;

	public void setDateSetListener(DateSetListener listener) {
		mListener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Calendar c = Calendar.getInstance();
		Bundle args = getArguments();
		int year = args != null ? args.getInt("year", c.get(Calendar.YEAR)) : c.get(Calendar.YEAR);
		int month = args != null ? args.getInt("month", c.get(Calendar.MONTH)) : c.get(Calendar.MONTH);
		int day = args != null ? args.getInt("day", c.get(Calendar.DAY_OF_MONTH)) : c.get(Calendar.DAY_OF_MONTH);
		return new DatePickerDialog(getActivity(), this, year, month, day);
	}

	public void onDateSet(DatePicker view, int year, int month, int day) {
		if (mListener != null) mListener.onDateSet(year, month, day);
	}
}
