package com.android.dazhihui.view.login;

/**
 * The trade key exchange finished: the login of the page without saved accounts goes on, on the
 * UI thread.
 */
class BootstrapCallback extends KeyExchangeCallback {
    final LoginNoDefaultFragment fragment;

    BootstrapCallback(LoginNoDefaultFragment fragment) {
        super(fragment);
        this.fragment = fragment;
    }

    @Override
    void proceed() {
        fragment.doLogin();
    }
}
