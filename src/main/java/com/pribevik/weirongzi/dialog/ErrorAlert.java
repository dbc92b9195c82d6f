/*
 * Shows a one-button alert that combines an error code and an error message.
 */
package com.pribevik.weirongzi.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Dialog框
 * */
public class ErrorAlert {

	/**
	 * 显示错误码和错误消息的Dialog框
	 */
	public static void showError(Context context, String title, String errorCode, String errorMessage) {
		// Not cancelable, so the back key does not close it; only the confirm button does, through
		// DismissListener.
		new AlertDialog.Builder(context).setCancelable(false).setTitle(title).setMessage("错误码:" + errorCode + ",错误消息:" + errorMessage).setPositiveButton("确定", new DismissListener()).create().show();
	}




}
