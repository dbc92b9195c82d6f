package com.android.dazhihui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Two columns of stock rows, side by side (UpDownView) or the second under the first
 * (ContributeView): each row starts with the stock's name and is followed by the subclass's cells;
 * a tapped row is reported with the stock's code and name.
 */
public abstract class StockColumnsView extends LinearLayout {

	public interface OnClickListener {
		void onclick(String code, String name);
	}

	final LinearLayout mLeftColumn;
	final LinearLayout mRightColumn;
	private OnClickListener mListener;

	/** orientation: HORIZONTAL puts the columns side by side, VERTICAL each full width, the second under the first. */
	StockColumnsView(Context context, AttributeSet attrs, int orientation) {
		super(context, attrs);
		setOrientation(orientation);
		mLeftColumn = addColumn(context);
		mRightColumn = addColumn(context);
	}

	private LinearLayout addColumn(Context context) {
		LinearLayout column = new LinearLayout(context);
		column.setOrientation(VERTICAL);
		addView(column, getOrientation() == HORIZONTAL ? new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1)
				: new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return column;
	}

	public void setOnClickListener(OnClickListener listener) {
		mListener = listener;
	}

	/** Adds a row for the stock to the column: its name cell, then the caller adds the others (addCell). */
	final LinearLayout addRow(LinearLayout column, final String code, final String name) {
		LinearLayout row = new LinearLayout(getContext());
		row.setPadding(8, 8, 8, 8);
		addCell(row, name, 0xFFFFFFFF, Gravity.LEFT);
		row.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mListener != null) mListener.onclick(code, name);
			}
		});
		column.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return row;
	}

	final void addCell(LinearLayout row, String text, int color, int gravity) {
		TextView cell = new TextView(getContext());
		cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		cell.setSingleLine(true);
		cell.setGravity(gravity);
		cell.setTextColor(color);
		cell.setText(text);
		row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
	}
}
