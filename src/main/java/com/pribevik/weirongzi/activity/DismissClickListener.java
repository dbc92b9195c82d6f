/*
 * Closes the dialog passed in at construction whenever the bound view is clicked. The click does
 * nothing else, so it fits any button that should only close that dialog.
 */
package com.pribevik.weirongzi.activity;

import android.app.Dialog;
import android.view.View;

/**
 * 关闭确认对话框监听器
 *
 */
class DismissClickListener implements View.OnClickListener {

	/**
	 * 构造关闭确认对话框监听器
	 * 
	 * @param dialog
	 */
	DismissClickListener(final RepaymentConfirmActivity my, final Dialog dialog) {
		this.my = my;
		this.dialog = dialog;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
	final RepaymentConfirmActivity my;
	private final Dialog dialog;
}
