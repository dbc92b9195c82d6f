package com.android.dazhihui.trade.fund;

import com.android.dazhihui.yyznetapi.ResponseListener;

import org.json.JSONObject;

/**
 * Reply to a new investment plan: the contract number ("serialNo") on success, else the error.
 */
class SubmitCallback implements ResponseListener {
    final FundAIPEntrustEx entrust;

    SubmitCallback(FundAIPEntrustEx entrust) {
        this.entrust = entrust;
    }

    @Override
    public void onSuccess(JSONObject reply) {
        entrust.showMessageQuit("　　委托请求提交成功。合同号为：" + (reply == null ? "" : reply.optString("serialNo")));
    }

    @Override
    public void onError(String error) {
        entrust.showMessage(error);
    }
}
