/*
 * Touch handler for the login password field that, on ACTION_DOWN, hides the system soft input and
 * shows the KeyboardUtil2 keyboard.
 */
package com.pribevik.weirongzi.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.pribevik.keyboard.KeyboardUtil2;

class PasswordTouchListener implements View.OnTouchListener {
    final LoginFragment owner;
    private final KeyboardUtil2 keyboardUtil2;
    private final View view;

    PasswordTouchListener(LoginFragment owner, View view, KeyboardUtil2 keyboardUtil2) {
        this.owner = owner;
        this.view = view;
        this.keyboardUtil2 = keyboardUtil2;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Checking ACTION_DOWN runs the swap once per touch gesture instead of on every move or up
        // event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            InputMethodManager imm = (InputMethodManager) owner.inputMethodManager;
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            keyboardUtil2.show();
        }
        // False keeps the event flowing to the field so it can still take focus.
        return false;
    }
}
