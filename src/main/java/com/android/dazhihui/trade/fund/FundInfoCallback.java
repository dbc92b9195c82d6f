package com.android.dazhihui.trade.fund;

import com.android.dazhihui.yyznetapi.ResponseListener;

import org.json.JSONObject;

/**
 * The user's account state at the fund company ("accountStatus": "0" open, " " not open yet), used when the plan is submitted.
 */
class FundInfoCallback implements ResponseListener {
    final FundAIPEntrustEx entrust;

    FundInfoCallback(FundAIPEntrustEx entrust) {
        this.entrust = entrust;
    }

    @Override
    public void onSuccess(JSONObject reply) {
        if (reply != null && reply.has("accountStatus")) {
            entrust.accountStatus = reply.optString("accountStatus");
        }
    }

    @Override
    public void onError(String error) {
        
    }
}
