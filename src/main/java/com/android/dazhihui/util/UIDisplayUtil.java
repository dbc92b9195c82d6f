/*
 * Builds AlertDialogs on top of Util.createAlertDialog, which adds the title and each button only
 * when its text is non-empty. Each overload returns a dialog that is created but not shown, so the
 * caller must call show(). The cancel and dismiss overloads first build the plain dialog through
 * the first overload and then attach their listener.
 */
package com.android.dazhihui.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 创建提示框（AlertDialog，未显示）：标题、内容、最多两个按钮；按钮文字为 null 或 "" 时不加该按钮。
 */
public class UIDisplayUtil {

	public static AlertDialog createAlertDialog(Context context, String title, String message,
			String positiveText, String negativeText, DialogInterface.OnClickListener positive,
			DialogInterface.OnClickListener negative) {
		// create() is called here on the builder, so the icon overload sets its icon on the
		// builder before its own create call.
		return Util.createAlertDialog(context, title, message, positiveText, negativeText, positive, negative)
				.create();
	}

	/** 带图标。 */
	public static AlertDialog createAlertDialog(Context context, String title, String message, int iconId,
			String positiveText, String negativeText, DialogInterface.OnClickListener positive,
			DialogInterface.OnClickListener negative) {
		return Util.createAlertDialog(context, title, message, positiveText, negativeText, positive, negative)
				.setIcon(iconId).create();
	}

	/** 被取消（返回键等）时通知 onCancel。 */
	public static AlertDialog createAlertDialog(Context context, String title, String message,
			String positiveText, String negativeText, DialogInterface.OnClickListener positive,
			DialogInterface.OnClickListener negative, DialogInterface.OnCancelListener onCancel) {
		AlertDialog dialog = createAlertDialog(context, title, message, positiveText, negativeText, positive, negative);
		// The listener runs when the dialog is cancelled, for example by the back key; a button
		// click dismisses the dialog without cancelling it.
		dialog.setOnCancelListener(onCancel);
		return dialog;
	}

	/** 关闭时通知 onDismiss。 */
	public static AlertDialog createAlertDialog(Context context, String title, String message,
			String positiveText, String negativeText, DialogInterface.OnClickListener positive,
			DialogInterface.OnClickListener negative, DialogInterface.OnDismissListener onDismiss) {
		AlertDialog dialog = createAlertDialog(context, title, message, positiveText, negativeText, positive, negative);
		// The dismiss listener runs however the dialog closes: a button click, a cancel or a
		// direct dismiss().
		dialog.setOnDismissListener(onDismiss);
		return dialog;
	}
}
