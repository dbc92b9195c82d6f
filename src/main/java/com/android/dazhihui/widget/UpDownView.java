package com.android.dazhihui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.dazhihui.pojo.UpDownItem;

import java.util.List;

/**
 * 涨跌幅榜: the top risers (left column) and fallers (right column) of a group, one row per stock
 * with its name and rate. A tapped row is reported with the stock's code and name.
 */
public class UpDownView extends LinearLayout {

	public interface OnClickListener {
		void onclick(String code, String name);
	}

	private final LinearLayout mUpColumn;
	private final LinearLayout mDownColumn;
	private OnClickListener mListener;
	private int mType;

	public UpDownView(Context context) {
		this(context, null);
	}

	public UpDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		mUpColumn = addColumn(context);
		mDownColumn = addColumn(context);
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

	/**
	 * 0: 涨跌幅榜, 1: 5分钟涨速榜. Switching ranking drops the rows of the previous one until its
	 * data arrives.
	 */
	public void setType(int type) {
		if (mType != type) {
			mType = type;
			setData(null, null);
		}
	}

	public void setData(List<UpDownItem> up, List<UpDownItem> down) {
		fill(mUpColumn, up);
		fill(mDownColumn, down);
	}

	private void fill(LinearLayout column, List<UpDownItem> items) {
		column.removeAllViews();
		if (items == null) return;
		for (final UpDownItem item : items) {
			LinearLayout row = new LinearLayout(getContext());
			row.setPadding(8, 8, 8, 8);
			row.addView(cell(item.getName(), 0xFFFFFFFF, Gravity.LEFT), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			String rate = item.getRate() == null ? "--" : item.getRate();
			int color = rate.startsWith("-") ? 0xFF00CC00 : rate.startsWith("+") ? 0xFFFF3333 : 0xFFFFFFFF;
			row.addView(cell(rate, color, Gravity.RIGHT), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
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
