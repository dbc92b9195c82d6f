/*
 * Shows each contract-extension query result as one multi-line TextView and reports taps by
 * position to the InquiryListener. Padding and width come from fitRow in the base class.
 */
package com.android.dazhihui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.dazhihui.listener.InquiryListener;
import com.android.dazhihui.pojo.ContractExtensionResult;

import java.util.List;

/**
 * 合约展期查询列表: one row per extension application (stock, contract, date, amount, status); a
 * tapped row is reported to the screen (onItemSelected).
 */
public class ContractExtensionInquiryAdapter extends ContractExtensionAdapter {
	private final InquiryListener mListener;

	public ContractExtensionInquiryAdapter(Context context, List<ContractExtensionResult> list, InquiryListener listener) {
		super(context, list);
		mListener = listener;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) convertView;
		if (row == null) {
			row = new TextView(mContext);
			// Only new rows are sized; a recycled row keeps the padding it got when first created.
			fitRow(row);
		}
		ContractExtensionResult r = mList.get(position);
		// String concatenation turns null fields into the text "null".
		row.setText(r.str_stock_name + " " + r.str_stock_code + "\n合约编号 " + r.str_compact_id + "  申请日期 " + r.str_apply_date
				+ "\n展期数量 " + r.str_business_amount + "  状态 " + r.str_deal_status);
		// A fresh listener is set on each bind so that a recycled row reports its current
		// position; a null listener makes taps do nothing.
		row.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mListener != null) mListener.onItemSelected(position);
			}
		});
		return row;
	}
}
