/*
 * Progress dialog that showLoading builds, configures and shows in one call. Its optional message
 * can be changed later with setMessage. The window is centered with a light dim behind it, and the
 * progress bar is made visible when window focus changes.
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

public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	public static LoadingDialog showLoading(Context context, CharSequence message, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		LoadingDialog dialog = new LoadingDialog(context, StyleRes.loading_dialog);
		dialog.setTitle("");
		// The layout must be set before the lookups below, or findViewById finds nothing.
		dialog.setContentView(LayoutRes.dialog_loading);
		// 设置message
		if (message == null || message.length() == 0) {
			// A null or empty message hides the text view entirely rather than leaving it blank.
			dialog.findViewById(IdRes.loading_message).setVisibility(View.GONE);
		} else {
			TextView txt = (TextView) dialog.findViewById(IdRes.loading_message);
			txt.setText(message);
		}
		// 设置是否可以按返回键取消
		dialog.setCancelable(cancelable);
		// 设置监听
		dialog.setOnCancelListener(cancelListener);
		// 设置居中
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		// This is the same attributes object whose gravity was just set, so setAttributes applies
		// both the centering and the 0.3 dim.
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		// 设置背景层透明度
		params.dimAmount = 0.3f;
		dialog.getWindow().setAttributes(params);

		dialog.show();
		return dialog;
	}

	public void setMessage(CharSequence message){
		// A null or empty message keeps the current text. Any other message makes the view visible
		// again, in case showLoading hid it.
		if (message != null && message.length() > 0) {
			findViewById(IdRes.loading_message).setVisibility(View.VISIBLE);
			TextView txt = (TextView) findViewById(IdRes.loading_message);
			txt.setText(message);
			txt.invalidate();
		}
	}
	

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		 ProgressBar progressBar = (ProgressBar) findViewById(IdRes.loading_progress);
		 // Runs on every focus change, gained or lost, so the progress bar is set visible each
		 // time.
		 progressBar.setVisibility(View.VISIBLE);
	}
	
}
