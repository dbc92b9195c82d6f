package com.android.dazhihui.trade.fund;

import com.android.dazhihui.yyznetapi.ResponseListener;

import org.json.JSONObject;

/**
 * Reply of the asset summary query: the per-tag totals ("list") go to FundMainActivity.
 */
class AssetSummaryCallback implements ResponseListener {
    final FundMainActivity activity;

    AssetSummaryCallback(FundMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject reply) {
        if (reply != null) {
            FundMainActivity.onTotalAssetLoaded(activity, reply.optJSONArray("list"));
        }
    }

    @Override
    public void onError(String error) {
    }
}
