/*
 * Delete-button handler for one warning row; it holds that row's warning id.
 */
package com.android.dazhihui.view.main;

import android.view.View;

class WarnDeleteClickListener implements View.OnClickListener {
	private final int warningId;
	final WarnListAdapter adapter;

	WarnDeleteClickListener(WarnListAdapter adapter, int warningId) {
		super();
		this.adapter = adapter;
		this.warningId = warningId;
	}

	@Override
	public void onClick(View v) {
		// 删除对话框已显示时不再重复打开
		if (adapter.fragment.mDialogToDel != null && adapter.fragment.mDialogToDel.isShowing())
			return;

		// The id is kept as a one-element fragment.ids, which the confirm listener reads, before
		// the fragment is asked for dialog 102.
		adapter.fragment.ids = new int[1];
		adapter.fragment.ids[0] = warningId;
		adapter.fragment.onCreateDialog(102);
	}
}
