package com.android.dazhihui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * iOS 风格弹框.
 */
public class IosStyleView {

	/**
	 * A list of choices shown as an action sheet at the bottom of the screen (Style.ActionSheet) or
	 * as an alert in the middle (Style.Alert): optional title and message, the destructive
	 * choices (red) then the other choices, and a cancel button. A chosen item is reported by its
	 * position (destructive first, then others, from 0); cancel reports -1. Any choice closes the
	 * dialog, and closing is reported to the dialog listener.
	 */
	public static class IosStyleDialog {
		public enum Style {
			ActionSheet, Alert
		}

		public interface OnItemClickListener {
			void onItemClick(IosStyleDialog dialog, int position);
		}

		public interface DialogListener {
			void onDismiss(IosStyleDialog dialog);
		}

		public static final int CANCEL_POSITION = -1;
		private final Dialog mDialog;
		private final OnItemClickListener mItemListener;
		private DialogListener mDialogListener;

		public IosStyleDialog(String title, String message, String cancel, String[] destructive, String[] others,
				Context context, Style style, OnItemClickListener listener) {
			mItemListener = listener;
			mDialog = new Dialog(context);
			mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			LinearLayout content = new LinearLayout(context);
			content.setOrientation(LinearLayout.VERTICAL);
			content.setBackgroundColor(0xFFFFFFFF);
			if (title != null) content.addView(row(context, title, 0xFF888888, 14, -2));
			if (message != null) content.addView(row(context, message, 0xFF888888, 13, -2));
			int position = 0;
			if (destructive != null) {
				for (String item : destructive) content.addView(row(context, item, 0xFFFF3B30, 18, position++));
			}
			if (others != null) {
				for (String item : others) content.addView(row(context, item, 0xFF007AFF, 18, position++));
			}
			content.addView(row(context, cancel != null ? cancel : "取消", 0xFF007AFF, 18, CANCEL_POSITION));
			mDialog.setContentView(content);
			Window window = mDialog.getWindow();
			window.setBackgroundDrawable(new ColorDrawable(0));
			if (style == Style.ActionSheet) {
				window.setGravity(Gravity.BOTTOM);
				window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				public void onDismiss(DialogInterface d) {
					if (mDialogListener != null) mDialogListener.onDismiss(IosStyleDialog.this);
				}
			});
		}

		/** position -2: a text row (title, message) that cannot be chosen. */
		private TextView row(Context context, String text, int color, int sizeSp, final int position) {
			TextView row = new TextView(context);
			row.setText(text);
			row.setTextColor(color);
			row.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
			row.setGravity(Gravity.CENTER);
			int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
			row.setPadding(padding, padding, padding, padding);
			if (position != -2) {
				row.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (mItemListener != null) mItemListener.onItemClick(IosStyleDialog.this, position);
						dismiss();
					}
				});
			}
			return row;
		}

		public IosStyleDialog setCancelable(boolean cancelable) {
			mDialog.setCancelable(cancelable);
			mDialog.setCanceledOnTouchOutside(cancelable);
			return this;
		}

		public IosStyleDialog setDialogListener(DialogListener listener) {
			mDialogListener = listener;
			return this;
		}

		public void show() {
			mDialog.show();
		}

		public void dismiss() {
			mDialog.dismiss();
		}
	}
}
