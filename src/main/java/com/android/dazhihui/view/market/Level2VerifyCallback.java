package com.android.dazhihui.view.market;

import android.widget.Toast;

import com.android.dazhihui.util.AccountUtil;

/**
 * After the Level-2 right was confirmed: with the user logged in, the screen takes the Level-2 data
 * and asks for the quotes again.
 */
class Level2VerifyCallback implements AccountUtil.Callback {
    private final MarketViewActivity activity;

    Level2VerifyCallback(MarketViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        activity.dismissNetLoadingDialog();
        if (!activity.isFinishing()) {
            HqRequestManager.getInstance().register(activity);
            activity.requestData();
        }
    }

    @Override
    public void onFailure(String message) {
        activity.dismissNetLoadingDialog();
        Toast.makeText(activity, "请先登录后使用Level-2行情", Toast.LENGTH_SHORT).show();
    }
}
