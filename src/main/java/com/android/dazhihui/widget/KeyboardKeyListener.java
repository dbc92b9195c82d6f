/*
 * Handles key presses from a custom KeyboardView by editing the EditText held in KeyboardUtil.
 * Special codes hide the keyboard, delete, switch layouts, move the cursor or open the system
 * input method; codes found in mDiKey add their mDiValue text; any other code is inserted at the
 * cursor as one character. The other callbacks do nothing.
 */
package com.android.dazhihui.widget;

import android.inputmethodservice.KeyboardView;
import android.text.Editable;

import com.android.dazhihui.util.Functions;

class KeyboardKeyListener implements KeyboardView.OnKeyboardActionListener {

	final KeyboardUtil util;

	KeyboardKeyListener(KeyboardUtil keyboardUtil) {
		this.util = keyboardUtil;
	}

	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		Editable editable = util.ed.getText();
		int start = util.ed.getSelectionStart();
		if (primaryCode == -3) {
			util.hideKeyboard();
		} else if (primaryCode == -5) {
			// 回退
			if (editable != null && editable.length() > 0) {
				// At cursor position 0 there is nothing before the cursor, so nothing is deleted.
				if (start > 0) {
					editable.delete(start - 1, start);
				}
			}
		} else if (primaryCode == -1) {
			util.changeKey();
			util.keyboardView.setKeyboard(util.k1);
		} else if (primaryCode == -2) {
			// isnun records which of k1 and k2 is showing; each switch flips it and logs its own
			// statistics code.
			if (util.isnun) {
				util.isnun = false;
				util.keyboardView.setKeyboard(util.k1);
				Functions.statisticsUserAction("", 1069);
			} else {
				util.isnun = true;
				util.keyboardView.setKeyboard(util.k2);
				Functions.statisticsUserAction("", 1068);
			}
		} else if (primaryCode == 57419) {
			if (start > 0)
				util.ed.setSelection(start - 1);
		} else if (primaryCode == 57421) {
			if (start < util.ed.length())
				util.ed.setSelection(start + 1);
		} else if (primaryCode == 10000) {
			util.showSystemInputMethod();
		} else {
			// mDiKey and mDiValue are parallel arrays; a match writes the whole text at the end of
			// the field, not at the cursor, and returns before the single-character insert.
			for (int i = 0; i < util.mDiKey.length; i++) {
				if (primaryCode == util.mDiKey[i]) {
					if (util.ed.getText() != null && !util.ed.getText().equals("")) {
						util.ed.append(util.mDiValue[i]);
					} else {
						util.ed.setText(util.mDiValue[i]);
					}
					return;
				}
			}
			editable.insert(start, Character.toString((char) primaryCode));
		}
	}

	@Override
	public void onPress(int primaryCode) {

	}

	@Override
	public void onRelease(int primaryCode) {

	}

	@Override
	public void onText(CharSequence text) {
	}

	@Override
	public void swipeDown() {

	}

	@Override
	public void swipeLeft() {

	}

	@Override
	public void swipeRight() {

	}

	@Override
	public void swipeUp() {

	}

}
