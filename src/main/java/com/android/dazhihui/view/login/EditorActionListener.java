/*
 * Maps the keyboard's done or go action, or a hardware enter key-down, to the fragment's tryLogin,
 * the same path as the login button.
 */
package com.android.dazhihui.view.login;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/** The done (or enter) key of the password field logs in. */
class EditorActionListener implements TextView.OnEditorActionListener {
    final LoginWithDefaultFragment fragment;

    EditorActionListener(LoginWithDefaultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // event is null for plain IME actions. Only the key-down is accepted, so one enter press
        // does not log in twice.
        boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN;
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO || enter) {
            fragment.tryLogin();
            // Returning true consumes the action; anything else falls through to default handling.
            return true;
        }
        return false;
    }
}
