/*
 * Text watcher for RegisteScreen that acts only once an edit is complete, setting the visibility
 * of outer's user_register_clearmima button from the final length of the text.
 */
package com.android.dazhihui.silver.home;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 注册页密码输入框：有内容时显示清空按钮，清空后隐藏。
 */
class PasswordTextWatcher implements TextWatcher {
	final RegisteScreen outer;

	PasswordTextWatcher(RegisteScreen registeScreen) {
		outer = registeScreen;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// INVISIBLE rather than GONE keeps the button's space in the layout, so the row does not
		// shift as the field fills or empties.
		outer.user_register_clearmima.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
