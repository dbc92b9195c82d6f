/*
 * Handles focus changes on the login account field: each change hides the KeyboardUtil2 keyboard,
 * and gaining focus then forces the system soft input onto the field through the owner's
 * inputMethodManager.
 */
package com.pribevik.weirongzi.fragment;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.pribevik.keyboard.KeyboardUtil2;

class AccountFocusListener implements View.OnFocusChangeListener {
    final LoginFragment owner;
    private final KeyboardUtil2 keyboardUtil2;
    private final View view;

    AccountFocusListener(LoginFragment owner, KeyboardUtil2 keyboardUtil2, View view) {
        this.owner = owner;
        this.keyboardUtil2 = keyboardUtil2;
        this.view = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        keyboardUtil2.hide();
        InputMethodManager imm = (InputMethodManager) owner.inputMethodManager;
        // Losing focus only hides the custom keyboard and leaves the system input alone.
        if (hasFocus) {
            imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        }
    }
}
