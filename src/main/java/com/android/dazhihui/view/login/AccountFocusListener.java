package com.android.dazhihui.view.login;

import android.view.View;

/**
 * The account clear icon shows while the field has focus and text. Leaving the field shows the
 * account kind (or its error), and for a capital or shareholder account asks which branches hold
 * it.
 */
class AccountFocusListener implements View.OnFocusChangeListener {
    final LoginNoDefaultFragment fragment;

    AccountFocusListener(LoginNoDefaultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        String account = fragment.accountInput.getText().toString().trim();
        fragment.accountDeleteLayout.setVisibility(hasFocus && account.length() > 0 ? View.VISIBLE : View.GONE);
        if (!hasFocus && account.length() > 0) {
            fragment.accountStyleText.setVisibility(View.VISIBLE);
            fragment.updateAccountTypeLabel();
        }
        if (!hasFocus && account.length() > 0
                && (fragment.accountKind == fragment.KIND_CAPITAL || fragment.accountKind == fragment.KIND_SHAREHOLDER)) {
            fragment.fetchBranchInfo(account);
        }
    }
}
