/*
 * Handles the reply to the saved-number query on the number editor screen.
 */
package com.android.dazhihui.trade.newstockbuy;

import android.widget.Toast;

import com.android.dazhihui.yyznetapi.ResponseListener;

import org.json.JSONObject;

/**
 * The mobile number kept for subscriptions ("phone") is shown as the old number.
 */
class QueryPhoneCallback implements ResponseListener {
    final NewStockModifyPhoneNum screen;

    QueryPhoneCallback(NewStockModifyPhoneNum screen) {
        this.screen = screen;
    }

    @Override
    public void onSuccess(JSONObject reply) {
        screen.dismissNetLoadingDialog();
        // The null default keeps oldPhone null when no number is saved, while the view shows an
        // empty string instead.
        screen.oldPhone = reply == null ? null : reply.optString("phone", null);
        screen.oldPhoneView.setText(screen.oldPhone == null ? "" : screen.oldPhone);
    }

    @Override
    public void onError(String error) {
        screen.dismissNetLoadingDialog();
        // On failure the error is toasted and oldPhone is left as it was.
        Toast.makeText(screen, error, Toast.LENGTH_SHORT).show();
    }
}
