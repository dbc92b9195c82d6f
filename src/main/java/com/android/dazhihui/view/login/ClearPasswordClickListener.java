package com.android.dazhihui.view.login;

import android.view.View;

/** The clear icon of the password field empties it. */
class ClearPasswordClickListener implements View.OnClickListener {
    final LoginNoDefaultFragment fragment;

    ClearPasswordClickListener(LoginNoDefaultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.passwordInput.setText("");
    }
}
