package com.android.dazhihui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.android.dazhihui.pojo.UpDownItem;

import java.util.List;

/**
 * 涨跌幅榜: the top risers (left column) and fallers (right column) of a group, one row per stock
 * with its name and rate. A tapped row is reported with the stock's code and name.
 */
public class UpDownView extends StockColumnsView {

	private int mType;

	public UpDownView(Context context) {
		this(context, null);
	}

	public UpDownView(Context context, AttributeSet attrs) {
		super(context, attrs, HORIZONTAL);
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
		fill(mLeftColumn, up);
		fill(mRightColumn, down);
	}

	private void fill(LinearLayout column, List<UpDownItem> items) {
		column.removeAllViews();
		if (items == null) return;
		for (UpDownItem item : items) {
			LinearLayout row = addRow(column, item.getCode(), item.getName());
			String rate = item.getRate() == null ? "--" : item.getRate();
			int color = item.getRate() == null ? 0xFFFFFFFF : rate.startsWith("-") ? 0xFF00CC00 : rate.startsWith("+") ? 0xFFFF3333 : 0xFFFFFFFF;
			addCell(row, rate, color, Gravity.RIGHT);
		}
	}
}
