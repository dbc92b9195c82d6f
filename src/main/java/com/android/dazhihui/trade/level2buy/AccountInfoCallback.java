package com.android.dazhihui.trade.level2buy;

import android.widget.TextView;

import com.android.dazhihui.util.AccountUtil;
import com.pribevik.app.R;

import org.json.JSONObject;

/**
 * The logged-in user's name shows as the account the Level-2 right was bought for.
 */
class AccountInfoCallback implements AccountUtil.Callback {
    final Level2BuySuccess activity;

    AccountInfoCallback(Level2BuySuccess activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            ((TextView) activity.findViewById(R.id.order_success_account)).setText(new JSONObject(result).optString("userName"));
        } catch (Exception e) {
            // the account line stays as it was
        }
    }

    @Override
    public void onFailure(String message) {
    }
}
