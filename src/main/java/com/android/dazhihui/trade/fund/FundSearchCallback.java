/*
 * Passes the reply's "list" array to FundAIPEntrustEx.parseSearchResults; every other outcome
 * leaves the suggestions untouched.
 */
package com.android.dazhihui.trade.fund;

import com.android.dazhihui.yyznetapi.ResponseListener;

import org.json.JSONObject;

/**
 * Funds matching the typed text ("list" of fundCode/fundName/statusName) fill the suggestion list.
 */
class FundSearchCallback implements ResponseListener {
    final FundAIPEntrustEx entrust;

    FundSearchCallback(FundAIPEntrustEx entrust) {
        this.entrust = entrust;
    }

    @Override
    public void onSuccess(JSONObject reply) {
        // A null reply, or a reply without a "list" array, changes nothing.
        if (reply != null && reply.optJSONArray("list") != null) {
            entrust.parseSearchResults(reply.optJSONArray("list"));
        }
    }

    /**
     * Errors are dropped silently, so the last suggestions stay.
     */
    @Override
    public void onError(String error) {
        
    }
}
