/*
 * setters on BaseBuilder only record values. create copies the non-null ones onto a new dialog,
 * and show creates and displays it. The self-type B lets every setter return the concrete builder
 * subclass, so chains keep that type; the two subclasses add nothing else.
 */
package com.pribevik.supportlib.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 通用提示框：标题、内容（文字或自定义 View）、确定与取消两个按钮。按钮点击后先回调监听再关闭；
 * 监听为 null 的按钮只关闭对话框。Builder 与 AlertDialogBuilder 的用法相同。
 */
public class CommonDialog extends AlertDialog {

	/**
	 * Protected so dialogs are made through the builders or by subclasses.
	 */
	protected CommonDialog(Context context) {
		super(context);
	}

	public static class Builder extends BaseBuilder<Builder> {
		public Builder(Context context) {
			super(context);
		}
	}

	public static class AlertDialogBuilder extends BaseBuilder<AlertDialogBuilder> {
		public AlertDialogBuilder(Context context) {
			super(context);
		}
	}

	/**
	 * The unchecked (B) this casts hold as long as each subclass names itself as B, as both
	 * subclasses here do.
	 */
	@SuppressWarnings("unchecked")
	public abstract static class BaseBuilder<B extends BaseBuilder<B>> {
		private final Context context;
		private CharSequence title;
		private CharSequence message;
		private View view;
		private CharSequence positiveText;
		private DialogInterface.OnClickListener positiveListener;
		private CharSequence negativeText;
		private DialogInterface.OnClickListener negativeListener;
		/**
		 * Defaults to true, so the back key cancels the dialog unless setCancelable(false) is
		 * called.
		 */
		private boolean cancelable = true;
		private DialogInterface.OnDismissListener dismissListener;
		private DialogInterface.OnCancelListener cancelListener;

		BaseBuilder(Context context) {
			this.context = context;
		}

		public B setTitle(CharSequence title) {
			this.title = title;
			return (B) this;
		}

		/**
		 * Resource overloads resolve the text at call time through Context.getText, which keeps
		 * styled text. An unknown id throws Resources.NotFoundException.
		 */
		public B setTitle(int titleId) {
			return setTitle(context.getText(titleId));
		}

		public B setMessage(CharSequence message) {
			this.message = message;
			return (B) this;
		}

		public B setMessage(int messageId) {
			return setMessage(context.getText(messageId));
		}

		public B setView(View view) {
			this.view = view;
			return (B) this;
		}

		public B setContentView(View view) {
			return setView(view);
		}

		/**
		 * The text alone decides whether the button exists. A listener given with null text is
		 * never attached.
		 */
		public B setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
			positiveText = text;
			positiveListener = listener;
			return (B) this;
		}

		public B setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
			return setPositiveButton(context.getText(textId), listener);
		}

		public B setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
			negativeText = text;
			negativeListener = listener;
			return (B) this;
		}

		public B setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
			return setNegativeButton(context.getText(textId), listener);
		}

		public B setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return (B) this;
		}

		public B setOnDismissListener(DialogInterface.OnDismissListener listener) {
			dismissListener = listener;
			return (B) this;
		}

		public B setOnCancelListener(DialogInterface.OnCancelListener listener) {
			cancelListener = listener;
			return (B) this;
		}

		/**
		 * Each call builds a fresh dialog from the current values, so one builder can produce
		 * several dialogs. Message and view are applied independently, so both can be set at once.
		 */
		public CommonDialog create() {
			CommonDialog dialog = new CommonDialog(context);
			if (title != null) {
				dialog.setTitle(title);
			}
			if (message != null) {
				dialog.setMessage(message);
			}
			if (view != null) {
				dialog.setView(view);
			}
			if (positiveText != null) {
				dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener);
			}
			if (negativeText != null) {
				dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, negativeListener);
			}
			dialog.setCancelable(cancelable);
			// These are set even when null, which leaves the dialog without that listener.
			dialog.setOnDismissListener(dismissListener);
			dialog.setOnCancelListener(cancelListener);
			return dialog;
		}

		/**
		 * Like any AlertDialog, it needs a context that can show windows, normally an Activity,
		 * and must be called on the UI thread.
		 */
		public CommonDialog show() {
			CommonDialog dialog = create();
			dialog.show();
			return dialog;
		}
	}
}
