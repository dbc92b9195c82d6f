/*
 * Spinner dialog built the same way as LoadingDialog but with its own layout and view ids.
 * showSpinner creates, configures and shows the dialog in one call. The progress view is made
 * visible whenever window focus changes.
 */
package com.pribevik.weirongzi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pribevik.weirongzi.IdRes;
import com.pribevik.weirongzi.LayoutRes;
import com.pribevik.weirongzi.StyleRes;

public class SpinnerDialog extends Dialog {

	public SpinnerDialog(Context context, int theme) {
		super(context, theme);

	}

	public static SpinnerDialog showSpinner(Context context, CharSequence message, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		// Uses the same theme as the loading dialog.
		SpinnerDialog dialog = new SpinnerDialog(context, StyleRes.loading_dialog);

		dialog.setTitle("");
		dialog.setContentView(LayoutRes.dialog_spinner);
		// 设置message
		if (message == null || message.length() == 0) {
			// A null or empty message hides the text view.
			dialog.findViewById(IdRes.spinner_message).setVisibility(View.GONE);
		} else {
			TextView txt = (TextView) dialog.findViewById(IdRes.spinner_message);
			txt.setText(message);
		}
		// 设置是否可以按返回键取消
		dialog.setCancelable(cancelable);
		// 设置监听
		dialog.setOnCancelListener(cancelListener);
		// 设置居中
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		// 设置背景层透明度
		params.dimAmount = 0.3f;
		// Applies both the centering and the 0.3 dim, which were set on the same attributes
		// object.
		dialog.getWindow().setAttributes(params);

		dialog.show();
		return dialog;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Runs on every focus change, gained or lost.
		ProgressBar progressBar = (ProgressBar) findViewById(IdRes.spinner_progress);
		progressBar.setVisibility(View.VISIBLE);
	}
	
}
