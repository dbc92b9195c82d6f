package com.android.dazhihui.view.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Follows the password: its clear icon shows while there is text, and the login button is enabled
 * only when everything needed is typed (account and password on the page without saved accounts).
 */
class PasswordTextWatcher implements TextWatcher {
    private LoginNoDefaultFragment noDefault;
    private LoginWithDefaultFragment withDefault;

    PasswordTextWatcher(LoginNoDefaultFragment fragment) {
        this.noDefault = fragment;
    }

    PasswordTextWatcher(LoginWithDefaultFragment fragment) {
        this.withDefault = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean hasText = s.length() > 0;
        if (noDefault != null) {
            noDefault.passwordDeleteLayout.setVisibility(hasText ? View.VISIBLE : View.GONE);
            noDefault.noAccountButton.setEnabled(hasText
                    && !TextUtils.isEmpty(noDefault.accountInput.getText().toString().trim()));
        } else {
            withDefault.layoutDelete.setVisibility(hasText ? View.VISIBLE : View.GONE);
            withDefault.btnLogin.setEnabled(hasText && LoginWithDefaultFragment.selectedAccount != null);
        }
    }
}
