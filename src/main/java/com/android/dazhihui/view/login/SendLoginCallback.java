/*
 * Completes the password check of a saved account. On success, the whole data object is flattened
 * into a string token map for UserInfoCache. The trade login then runs only if the selected
 * account still has the account number the request was made for. Failures post MSG_ERROR to the
 * fragment's MessageHandler, which shows the text on the UI thread.
 */
package com.android.dazhihui.view.login;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.trade.TradeConfig2;
import com.pribevik.supportlib.cache.UserInfoCache;
import com.pribevik.supportlib.net.RequestCallback;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Answer of the one-account / ID-card password check of a saved account: {"code":0, "msg",
 * "data":{token fields}}. The token is kept and the account logs in to trading; a failure is shown
 * through the page's message handler.
 */
class SendLoginCallback implements RequestCallback {
    final LoginWithDefaultFragment fragment;
    private final WindowsManager activity;
    /**
     * The account code the request was sent for, compared with the current selection when the
     * answer arrives.
     */
    private final String accountNo;

    SendLoginCallback(LoginWithDefaultFragment fragment, WindowsManager activity, String accountNo) {
        this.fragment = fragment;
        this.activity = activity;
        this.accountNo = accountNo;
    }

    @Override
    public void onSuccess(JSONObject response) {
        activity.dismissNetLoadingDialog();
        // A body without code counts as success; a non-zero code passes msg on as the error.
        if (response == null || response.optInt("code", 0) != 0) {
            onFailure(response == null ? null : response.optString("msg"));
            return;
        }
        JSONObject data = response.optJSONObject("data");
        if (data == null) {
            data = response;
        }
        HashMap<String, String> token = new HashMap<String, String>();
        // Every top-level key is copied as a string; optString turns a nested object into its JSON
        // text.
        for (Iterator<String> keys = data.keys(); keys.hasNext();) {
            String key = keys.next();
            token.put(key, data.optString(key));
        }
        UserInfoCache.setTokenInfo(token);
        AccountModel account = LoginWithDefaultFragment.selectedAccount;
        // If another account was selected while the request ran, the token is still stored but no
        // login starts.
        if (account != null && accountNo.equals(account.getACCT_CODE())) {
            TradeConfig2.getInstance(activity).login(account, TradeConfig2.tradePassword);
        }
    }

    @Override
    public void onFailure(String error) {
        activity.dismissNetLoadingDialog();
        // A null error becomes MessageHandler's default login-failure text.
        fragment.messageHandler.obtainMessage(MessageHandler.MSG_ERROR, error).sendToTarget();
    }
}
