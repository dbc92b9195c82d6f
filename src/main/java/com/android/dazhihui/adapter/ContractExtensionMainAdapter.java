/*
 * Shows each extendable contract as a row with a check box and a text block. The checked state
 * lives in each item's mbChecked, so it survives row recycling. Changes are passed to
 * MainListener.doClick with the row's position.
 */
package com.android.dazhihui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.dazhihui.listener.MainListener;
import com.android.dazhihui.pojo.ContractExtensionResult;

import java.util.List;

/**
 * 合约展期申请列表: one row per contract that can be extended, with a check box; checking or
 * unchecking a row updates its mbChecked and tells the screen (doClick).
 */
public class ContractExtensionMainAdapter extends ContractExtensionAdapter {
	private final MainListener mListener;

	public ContractExtensionMainAdapter(Context context, List<ContractExtensionResult> list, MainListener listener) {
		super(context, list);
		mListener = listener;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			row = new LinearLayout(mContext);
			fitRow(row);
			CheckBox check = new CheckBox(mContext);
			// A focusable child inside a ListView row would take focus and block the row's own
			// item clicks.
			check.setFocusable(false);
			row.addView(check);
			TextView text = new TextView(mContext);
			// Zero width with weight 1 makes the text take all the width left after the check box.
			row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		final ContractExtensionResult r = mList.get(position);
		CheckBox check = (CheckBox) row.getChildAt(0);
		// The old listener must be removed first; otherwise setChecked on a recycled row would
		// fire it and write this state into the item it showed before.
		check.setOnCheckedChangeListener(null);
		check.setChecked(r.mbChecked);
		check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				// The state is stored on the item itself, so scrolling the row away and back
				// restores it.
				r.mbChecked = checked;
				if (mListener != null) mListener.doClick(position, checked);
			}
		});
		((TextView) row.getChildAt(1)).setText(r.str_stock_name + " " + r.str_stock_code + "\n合约编号 " + r.str_compact_id
				+ "  开仓日期 " + r.str_init_date + "\n可申请展期数量 " + r.str_gt_leave_amount);
		return row;
	}
}
