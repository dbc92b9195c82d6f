package com.android.dazhihui.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

/**
 * 自定义数字键盘弹框. Shows the keyboard of a keyboard xml in a popup at the bottom of the window and
 * types into the bound EditText. Key -5 deletes, key -3 is the action key: with keyboard type 5
 * it means "next" (onNext / a), with type 6 "confirm" (onConfirm / b), otherwise "close"
 * (onClose / c); without a listener the action key just hides the keyboard.
 */
public class LoadingDialog implements KeyboardView.OnKeyboardActionListener {
	public static final int TYPE_NEXT = 5;
	public static final int TYPE_CONFIRM = 6;
	private static final int KEYCODE_ACTION = -3;
	private static final int KEYCODE_DELETE = -5;

	public interface KeyboardListener {
		void onNext();

		void onConfirm();

		void onClose();
	}

	/** Same events as KeyboardListener: a next, b confirm, c close. */
	public interface DialogListener {
		void a();

		void b();

		void c();
	}

	private final View mParent;
	private final Keyboard mKeyboard;
	private final KeyboardView mKeyboardView;
	private final PopupWindow mPopup;
	private EditText mEditText;
	private int mKeyboardType;
	private int mMaxLength = -1;
	private KeyboardListener mListener;
	private DialogListener mDialogListener;

	/** parent: any view of the window the keyboard shows in. */
	public LoadingDialog(Activity activity, View parent, EditText editText, int keyboardXml) {
		mParent = parent;
		mEditText = editText;
		mKeyboard = new Keyboard(activity, keyboardXml);
		mKeyboardView = new KeyboardView(activity, null);
		mKeyboardView.setKeyboard(mKeyboard);
		mKeyboardView.setPreviewEnabled(false);
		mKeyboardView.setOnKeyboardActionListener(this);
		mPopup = new PopupWindow(mKeyboardView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopup.setBackgroundDrawable(new ColorDrawable(0));
	}

	public LoadingDialog(Activity activity, Activity host, EditText editText, int keyboardXml) {
		this(activity, host.getWindow().getDecorView(), editText, keyboardXml);
	}

	/** Keys now type into editText. */
	public void bindEditText(EditText editText) {
		mEditText = editText;
	}

	public void attachEditText(EditText editText) {
		bindEditText(editText);
	}

	/** Longest text the keyboard types; -1 for no limit. */
	public void setMaxLength(int maxLength) {
		mMaxLength = maxLength;
	}

	/** 5: the action key goes to the next field, 6: it confirms; the key is relabelled to match. */
	public void setKeyboardType(int type) {
		mKeyboardType = type;
		for (Keyboard.Key key : mKeyboard.getKeys()) {
			if (key.codes[0] == KEYCODE_ACTION) {
				key.label = type == TYPE_NEXT ? "下一步" : type == TYPE_CONFIRM ? "确定" : "完成";
			}
		}
		mKeyboardView.invalidateAllKeys();
	}

	public void setListener(KeyboardListener listener) {
		mListener = listener;
	}

	public void setDialogListener(DialogListener listener) {
		mDialogListener = listener;
	}

	public void show() {
		if (!mPopup.isShowing() && mParent.getWindowToken() != null) {
			mPopup.showAtLocation(mParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	public void hide() {
		if (mPopup.isShowing()) mPopup.dismiss();
	}

	public void dismiss() {
		hide();
	}

	public boolean isShowing() {
		return mPopup.isShowing();
	}

	public void onKey(int primaryCode, int[] keyCodes) {
		if (mEditText == null) return;
		Editable editable = mEditText.getText();
		int start = Math.max(0, mEditText.getSelectionStart());
		if (primaryCode == KEYCODE_DELETE) {
			if (editable != null && editable.length() > 0 && start > 0) editable.delete(start - 1, start);
		} else if (primaryCode == KEYCODE_ACTION) {
			onAction();
		} else if (primaryCode > 0) {
			if (mMaxLength >= 0 && editable.length() >= mMaxLength) return;
			editable.insert(start, Character.toString((char) primaryCode));
		}
	}

	private void onAction() {
		if (mKeyboardType == TYPE_NEXT) {
			if (mListener != null) mListener.onNext();
			else if (mDialogListener != null) mDialogListener.a();
			else hide();
		} else if (mKeyboardType == TYPE_CONFIRM) {
			if (mListener != null) mListener.onConfirm();
			else if (mDialogListener != null) mDialogListener.b();
			else hide();
		} else {
			if (mListener != null) mListener.onClose();
			else if (mDialogListener != null) mDialogListener.c();
			else hide();
		}
	}

	public void onPress(int primaryCode) {
	}

	public void onRelease(int primaryCode) {
	}

	public void onText(CharSequence text) {
	}

	public void swipeLeft() {
	}

	public void swipeRight() {
	}

	public void swipeDown() {
	}

	public void swipeUp() {
	}
}
