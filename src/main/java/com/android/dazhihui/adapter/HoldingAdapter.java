/*
 * Holdings list adapter that accepts items from either holding screen. It reads each row's fields
 * according to the item's class and shows them in two equal text columns followed by buy and sell
 * buttons. Clicks, long presses and button presses are reported by position to the
 * RowActionListener. The bind code finds the children by index 0 to 3, so the order in which they
 * are added must stay as it is.
 */
package com.android.dazhihui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.dazhihui.listener.RowActionListener;
import com.android.dazhihui.trade.HoldingTableEx;
import com.android.dazhihui.trade.HoldingTableMargin;

import java.util.ArrayList;
import java.util.List;

/**
 * 持仓列表: one row per holding (name and code, quantity, price and cost, market value, profit in
 * rise/fall colour) with buy and sell buttons that go to the screen's doClick; a tap on the row goes
 * to onRowSelected, a long press to onRowAction. Takes the holding
 * items of either holding screen (HoldingTableMargin.HoldingItem or HoldingTableEx.HoldingItem).
 */
public class HoldingAdapter extends BaseAdapter {
	private final Context mContext;
	private final RowActionListener mListener;
	private List<?> mItems = new ArrayList<Object>();

	public HoldingAdapter(Context context, RowActionListener listener) {
		mContext = context;
		mListener = listener;
	}

	/**
	 * Null becomes an empty list, so getCount never sees null.
	 */
	public void setData(List<?> items) {
		mItems = items != null ? items : new ArrayList<Object>();
		notifyDataSetChanged();
	}

	public int getCount() {
		return mItems.size();
	}

	public Object getItem(int position) {
		return mItems.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			row = new LinearLayout(mContext);
			row.setBaselineAligned(false);
			int padding = (int) (8 * mContext.getResources().getDisplayMetrics().density);
			row.setPadding(padding, padding, padding, padding);
			row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// These two columns have zero width and equal weight, so they split the space left
			// over after the buttons.
			row.addView(new TextView(mContext), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			row.addView(new TextView(mContext), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			Button buy = new Button(mContext);
			buy.setText("买");
			buy.setFocusable(false);
			row.addView(buy);
			Button sell = new Button(mContext);
			sell.setText("卖");
			sell.setFocusable(false);
			row.addView(sell);
		}
		String name, code, quantity, price, cost, value, profit;
		Object item = mItems.get(position);
		// Anything that is not a margin item is cast to HoldingTableEx.HoldingItem, so any other
		// element type throws ClassCastException.
		if (item instanceof HoldingTableMargin.HoldingItem) {
			HoldingTableMargin.HoldingItem h = (HoldingTableMargin.HoldingItem) item;
			name = h.stockName;
			code = h.stockCode;
			// Shown as "total/available", for example "1000/800".
			quantity = h.stockAmount + "/" + h.availableAmount;
			price = h.latestPrice;
			cost = h.costPrice;
			value = h.marketValue;
			profit = h.profitLoss;
		} else {
			HoldingTableEx.HoldingItem h = (HoldingTableEx.HoldingItem) item;
			name = h.name;
			code = h.code;
			quantity = h.quantity;
			price = h.marketPrice;
			cost = h.costPrice;
			value = h.marketValue;
			profit = h.profit;
		}
		((TextView) row.getChildAt(0)).setText(text(name) + " " + text(code) + "\n" + text(quantity) + "\n" + text(value));
		TextView right = (TextView) row.getChildAt(1);
		right.setText(text(price) + "/" + text(cost) + "\n" + text(profit));
		// The colour depends only on a leading minus sign: "-12.50" is green, while "0", "12.50"
		// or null is red.
		right.setTextColor(profit != null && profit.startsWith("-") ? 0xFF00A000 : 0xFFE03030);
		// The listeners are set again on each bind so that recycled rows report their current
		// position; true means buy, false means sell.
		row.getChildAt(2).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mListener != null) mListener.doClick(true, position);
			}
		});
		row.getChildAt(3).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mListener != null) mListener.doClick(false, position);
			}
		});
		row.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mListener != null) mListener.onRowSelected(position);
			}
		});
		row.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
				if (mListener != null) mListener.onRowAction(position);
				// The long press is consumed only when a listener exists; otherwise false lets
				// normal handling continue.
				return mListener != null;
			}
		});
		return row;
	}

	private static String text(String s) {
		return s == null ? "--" : s;
	}
}
