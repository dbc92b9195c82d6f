package com.android.dazhihui.view.login;

import android.view.View;

/**
 * The password clear icon shows only while the field has focus and text.
 */
class PasswordFocusListener implements View.OnFocusChangeListener {
    final LoginNoDefaultFragment fragment;

    PasswordFocusListener(LoginNoDefaultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        boolean show = hasFocus && fragment.passwordInput.getText().length() > 0;
        fragment.passwordDeleteLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
