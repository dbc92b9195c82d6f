package com.android.dazhihui.trade.level2buy;

import android.widget.Toast;

import com.android.dazhihui.yyznetapi.ResponseListener;

import org.json.JSONObject;

/**
 * Result of checking a Level-2 voucher: on success the product list is queried again so the
 * voucher's product shows, else the reason is shown.
 */
class Level2OrderRequest implements ResponseListener {
    final Level2PurchaseActivity activity;

    Level2OrderRequest(Level2PurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject reply) {
        activity.queryProducts();
    }

    @Override
    public void onError(String error) {
        Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
    }
}
