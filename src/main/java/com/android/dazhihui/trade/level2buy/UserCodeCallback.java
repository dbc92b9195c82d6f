package com.android.dazhihui.trade.level2buy;

import android.widget.Toast;

import com.android.dazhihui.util.AccountUtil;

import org.json.JSONObject;

/**
 * The logged-in user (JSON userName, userId, phone): its id is the user code of the purchase;
 * then the phone number is shown and the products are queried.
 */
class UserCodeCallback implements AccountUtil.Callback {
    final Level2PurchaseActivity activity;

    UserCodeCallback(Level2PurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            Level2PurchaseActivity.userCode = new JSONObject(result).optString("userId", null);
        } catch (Exception e) {
            Level2PurchaseActivity.userCode = null;
        }
        activity.showPhoneNumber();
        activity.queryProducts();
    }

    @Override
    public void onFailure(String message) {
        Toast.makeText(activity, "获取User_code失败", Toast.LENGTH_SHORT).show();
    }
}
