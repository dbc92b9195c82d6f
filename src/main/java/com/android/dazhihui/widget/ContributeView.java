package com.android.dazhihui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.dazhihui.pojo.ContributeItem;

import java.util.Vector;

/**
 * 指数贡献榜: the stocks that added most to an index (正贡献, first list) and took most from it
 * (负贡献, under it), one full-width row each with name, contribution points and rate. A tapped
 * row is reported with the stock's code and name.
 */
public class ContributeView extends StockColumnsView {

	public ContributeView(Context context) {
		this(context, null);
	}

	public ContributeView(Context context, AttributeSet attrs) {
		super(context, attrs, VERTICAL);
		addHeading(context, "正贡献", mLeftColumn);
		addHeading(context, "负贡献", mRightColumn);
	}

	/** Puts the heading above the list. */
	private void addHeading(Context context, String title, LinearLayout column) {
		TextView heading = new TextView(context);
		heading.setText(title);
		heading.setTextColor(0xFF999999);
		heading.setPadding(8, 8, 8, 0);
		addView(heading, indexOfChild(column));
	}

	public void setMaxContrs(Vector<ContributeItem> contrs) {
		fill(mLeftColumn, contrs);
	}

	public void setMinContrs(Vector<ContributeItem> contrs) {
		fill(mRightColumn, contrs);
	}

	private void fill(LinearLayout column, Vector<ContributeItem> items) {
		column.removeAllViews();
		if (items == null) return;
		for (ContributeItem item : items) {
			String rise = item.getRise() == null ? "--" : item.getRise();
			int color = rise.startsWith("-") ? 0xFF00CC00 : 0xFFFF3333;
			LinearLayout row = addRow(column, item.getCode(), item.getName());
			addCell(row, item.getContr(), color, Gravity.CENTER);
			addCell(row, rise, color, Gravity.RIGHT);
		}
	}
}
