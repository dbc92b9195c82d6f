package com.android.dazhihui.view.login;

/**
 * The trade key exchange finished: the saved-account login goes on with the typed password, on
 * the UI thread.
 */
class SendDCallback extends KeyExchangeCallback {
    final LoginWithDefaultFragment fragment;

    SendDCallback(LoginWithDefaultFragment fragment) {
        super(fragment);
        this.fragment = fragment;
    }

    @Override
    void proceed() {
        fragment.loginWithPassword();
    }
}
