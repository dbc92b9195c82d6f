package com.android.dazhihui.view.login;

import android.view.MotionEvent;
import android.view.View;

import com.android.dazhihui.widget.LoadingDialog;

/**
 * Touching the password field opens the number keyboard on it (with a confirm key) and moves the
 * page into its compact state.
 */
class PasswordTouchListener implements View.OnTouchListener {
    private LoginNoDefaultFragment noDefault;
    private LoginWithDefaultFragment withDefault;

    PasswordTouchListener(LoginNoDefaultFragment fragment) {
        this.noDefault = fragment;
    }

    PasswordTouchListener(LoginWithDefaultFragment fragment) {
        this.withDefault = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (noDefault != null) {
                noDefault.keyboardHelper.bindEditText(noDefault.passwordInput);
                noDefault.keyboardHelper.setKeyboardType(LoadingDialog.TYPE_CONFIRM);
                noDefault.keyboardHelper.show();
                noDefault.animateLayoutState(LoginNoDefaultFragment.STATE_COMPACT);
            } else if (!withDefault.passwordKeyboard.isShowing()) {
                withDefault.passwordKeyboard.show();
                withDefault.animateToState(LoginWithDefaultFragment.STATE_COMPACT);
            }
        }
        // The field still takes focus and places its cursor.
        return false;
    }
}
