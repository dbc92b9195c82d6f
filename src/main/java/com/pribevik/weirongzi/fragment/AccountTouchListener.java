/*
 * Reacts to touches on the login account field by hiding the KeyboardUtil2 keyboard and forcing
 * the system soft input onto the stored view.
 */
package com.pribevik.weirongzi.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.pribevik.keyboard.KeyboardUtil2;

class AccountTouchListener implements View.OnTouchListener {
    final LoginFragment owner;
    private final KeyboardUtil2 keyboardUtil2;
    private final View view;

    AccountTouchListener(LoginFragment owner, KeyboardUtil2 keyboardUtil2, View view) {
        this.owner = owner;
        this.keyboardUtil2 = keyboardUtil2;
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Runs for every action of the gesture, not only ACTION_DOWN.
        keyboardUtil2.hide();
        InputMethodManager imm = (InputMethodManager) owner.inputMethodManager;
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        // Returning false leaves the event unconsumed, so the field still handles the touch
        // normally.
        return false;
    }
}
