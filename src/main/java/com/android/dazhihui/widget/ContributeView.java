package com.android.dazhihui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.dazhihui.pojo.ContributeItem;

import java.util.Vector;

/**
 * 指数贡献榜: the stocks that added most to an index (left column) and took most from it (right
 * column), one row each with name, contribution points and rate. A tapped row is reported with the
 * stock's code and name.
 */
public class ContributeView extends LinearLayout {

	public interface OnClickListener {
		void onclick(String code, String name);
	}

	private final LinearLayout mMaxColumn;
	private final LinearLayout mMinColumn;
	private OnClickListener mListener;

	public ContributeView(Context context) {
		this(context, null);
	}

	public ContributeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		mMaxColumn = addColumn(context);
		mMinColumn = addColumn(context);
	}

	private LinearLayout addColumn(Context context) {
		LinearLayout column = new LinearLayout(context);
		column.setOrientation(VERTICAL);
		addView(column, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return column;
	}

	public void setOnClickListener(OnClickListener listener) {
		mListener = listener;
	}

	public void setMaxContrs(Vector<ContributeItem> contrs) {
		fill(mMaxColumn, contrs);
	}

	public void setMinContrs(Vector<ContributeItem> contrs) {
		fill(mMinColumn, contrs);
	}

	private void fill(LinearLayout column, Vector<ContributeItem> items) {
		column.removeAllViews();
		if (items == null) return;
		for (final ContributeItem item : items) {
			String rise = item.getRise() == null ? "--" : item.getRise();
			int color = rise.startsWith("-") ? 0xFF00CC00 : 0xFFFF3333;
			LinearLayout row = new LinearLayout(getContext());
			row.setPadding(8, 8, 8, 8);
			row.addView(cell(item.getName(), 0xFFFFFFFF, Gravity.LEFT), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			row.addView(cell(item.getContr(), color, Gravity.CENTER), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			row.addView(cell(rise, color, Gravity.RIGHT), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			row.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (mListener != null) mListener.onclick(item.getCode(), item.getName());
				}
			});
			column.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	private TextView cell(String text, int color, int gravity) {
		TextView cell = new TextView(getContext());
		cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		cell.setSingleLine(true);
		cell.setGravity(gravity);
		cell.setTextColor(color);
		cell.setText(text);
		return cell;
	}
}
