package com.android.dazhihui.view.login;

import com.android.dazhihui.trade.TradeConfig2;
import com.pribevik.supportlib.net.RequestCallback;

import org.json.JSONObject;

/**
 * Answer of the token login of wealth accounts. It carries the same account list as the
 * one-account login; the typed password goes with each account.
 */
class TokenLoginCallback implements RequestCallback {
    private final LoginResponseCallback delegate;
    private final String password;

    TokenLoginCallback(LoginNoDefaultFragment fragment, String password) {
        this.delegate = new LoginResponseCallback(fragment);
        this.password = password;
    }

    @Override
    public void onSuccess(JSONObject response) {
        TradeConfig2.loginPassword = password;
        delegate.onSuccess(response);
    }

    @Override
    public void onFailure(String error) {
        delegate.onFailure(error);
    }
}
