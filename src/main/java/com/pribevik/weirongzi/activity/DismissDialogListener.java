/*
 * Closes whichever dialog delivers the button click. It uses the DialogInterface passed to onClick
 * rather than a stored reference, so one instance can serve several dialogs. The button index is
 * ignored.
 */
package com.pribevik.weirongzi.activity;

import android.content.DialogInterface;

/**
 * 关闭对话框监听器
 *
 */
class DismissDialogListener implements DialogInterface.OnClickListener {

	final PhoneBindCheckCallback owner;

	/**
	 * 构造关闭对话框监听器
	 * 
	 * @param owner
	 */
	DismissDialogListener(final PhoneBindCheckCallback owner) {
		this.owner = owner;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();//关闭对话框
	}
}
