/*
 * Dialog click listener whose onClick takes no action, built around a KlineChartFragment.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {
	final KlineChartFragment fragment;
	EmptyDialogClickListener (KlineChartFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(DialogInterface arg0, int arg1) {}
}
