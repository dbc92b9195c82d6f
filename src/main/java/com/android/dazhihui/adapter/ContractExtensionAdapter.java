package com.android.dazhihui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.android.dazhihui.pojo.ContractExtensionResult;

import java.util.List;

/**
 * 合约展期列表 (ContractExtensionMainAdapter 申请, ContractExtensionInquiryAdapter 查询): one row per
 * ContractExtensionResult, each row padded to the full width (fitRow).
 */
abstract class ContractExtensionAdapter extends BaseAdapter {
	final Context mContext;
	final List<ContractExtensionResult> mList;

	ContractExtensionAdapter(Context context, List<ContractExtensionResult> list) {
		mContext = context;
		mList = list;
	}

	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	public Object getItem(int position) {
		return mList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/** A new row: 8dp padding, full width. */
	final void fitRow(View row) {
		int padding = (int) (8 * mContext.getResources().getDisplayMetrics().density);
		row.setPadding(padding, padding, padding, padding);
		row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}
}
