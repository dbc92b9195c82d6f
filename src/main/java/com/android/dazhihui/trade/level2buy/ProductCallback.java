/*
 * Hands the product array of a reply to the screen and refreshes the list, or toasts the error
 * text on failure.
 */
package com.android.dazhihui.trade.level2buy;

import android.widget.Toast;

import com.android.dazhihui.yyznetapi.ResponseListener;

import org.json.JSONObject;

/**
 * The Level-2 products on sale ("list") are stored and listed.
 */
class ProductCallback implements ResponseListener {
    final Level2PurchaseActivity activity;

    ProductCallback(Level2PurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject reply) {
        // A null reply, or one without a "list" array, passes null on to updateProductList. The
        // adapter then rereads the shared store when notified.
        activity.updateProductList(reply == null ? null : reply.optJSONArray("list"));
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String error) {
        Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
    }
}
