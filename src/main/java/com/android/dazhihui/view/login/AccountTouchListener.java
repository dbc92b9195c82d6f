package com.android.dazhihui.view.login;

import android.view.MotionEvent;
import android.view.View;

import com.android.dazhihui.widget.LoadingDialog;

/**
 * Touching the account field opens the number keyboard on it (with a next key leading to the
 * password) and moves the page into its compact state.
 */
class AccountTouchListener implements View.OnTouchListener {
    final LoginNoDefaultFragment fragment;

    AccountTouchListener(LoginNoDefaultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            fragment.keyboardHelper.bindEditText(fragment.accountInput);
            fragment.keyboardHelper.setKeyboardType(LoadingDialog.TYPE_NEXT);
            fragment.keyboardHelper.show();
            fragment.animateLayoutState(LoginNoDefaultFragment.STATE_COMPACT);
        }
        return false;
    }
}
