package com.android.dazhihui.trade.fund;

import com.android.dazhihui.yyznetapi.ResponseListener;

import org.json.JSONObject;

/**
 * Reply of the fund holdings detail query: closes the loading dialog and hands the holdings
 * ("list") to FundMainActivity.
 */
class AssetDetailCallback implements ResponseListener {
    final FundMainActivity activity;

    AssetDetailCallback(FundMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject reply) {
        activity.dismissNetLoadingDialog();
        if (reply != null) {
            FundMainActivity.onAssetDetailsLoaded(activity, reply.optJSONArray("list"));
        }
    }

    @Override
    public void onError(String error) {
        activity.dismissNetLoadingDialog();
    }
}
