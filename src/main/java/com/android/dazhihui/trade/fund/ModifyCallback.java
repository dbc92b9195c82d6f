/*
 * Turns the modification reply into feedback: success text through showMessageQuit, the error text
 * through showMessage.
 */
package com.android.dazhihui.trade.fund;

import com.android.dazhihui.yyznetapi.ResponseListener;

import org.json.JSONObject;

/**
 * Reply to a plan amount change.
 */
class ModifyCallback implements ResponseListener {
    final FundAIPEntrustEx entrust;

    ModifyCallback(FundAIPEntrustEx entrust) {
        this.entrust = entrust;
    }

    @Override
    public void onSuccess(JSONObject reply) {
        // The reply body is not read; any success reply counts.
        entrust.showMessageQuit("　　定投修改请求提交成功。");
    }

    @Override
    public void onError(String error) {
        entrust.showMessage(error);
    }
}
