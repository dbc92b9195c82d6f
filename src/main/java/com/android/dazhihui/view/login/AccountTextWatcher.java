package com.android.dazhihui.view.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Follows the account: the kind and layout follow its length, the kind label and the clear icon
 * show while there is text, and the login button needs account and password.
 */
class AccountTextWatcher implements TextWatcher {
    final LoginNoDefaultFragment fragment;

    AccountTextWatcher(LoginNoDefaultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String account = s.toString().trim();
        boolean hasText = account.length() > 0;
        fragment.accountDeleteLayout.setVisibility(hasText ? View.VISIBLE : View.GONE);
        fragment.onAccountInputChanged(account);
        // Lengths of no known kind hide the label while typing; the error shows when the field is
        // left.
        if (hasText && fragment.accountKind != 0) {
            fragment.accountStyleText.setVisibility(View.VISIBLE);
            fragment.updateAccountTypeLabel();
        } else {
            fragment.accountStyleText.setVisibility(View.GONE);
        }
        // A new account makes the branches found for the old one meaningless.
        fragment.lobbyList.clear();
        fragment.noAccountButton.setEnabled(hasText
                && !TextUtils.isEmpty(fragment.passwordInput.getText().toString().trim()));
    }
}
