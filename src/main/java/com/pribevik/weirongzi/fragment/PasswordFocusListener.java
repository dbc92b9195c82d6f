/*
 * Focus handler for the login password field: when the field gains focus, the system soft input is
 * hidden for the view's window and the KeyboardUtil2 keyboard is shown.
 */
package com.pribevik.weirongzi.fragment;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.pribevik.keyboard.KeyboardUtil2;

class PasswordFocusListener implements View.OnFocusChangeListener {
    final LoginFragment owner;
    private final KeyboardUtil2 keyboardUtil2;
    private final View view;

    PasswordFocusListener(LoginFragment owner, View view, KeyboardUtil2 keyboardUtil2) {
        this.owner = owner;
        this.view = view;
        this.keyboardUtil2 = keyboardUtil2;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus does nothing here; the account field's listeners hide the custom keyboard
        // when that field takes over.
        if (hasFocus) {
            InputMethodManager imm = (InputMethodManager) owner.inputMethodManager;
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            keyboardUtil2.show();
        }
    }
}
