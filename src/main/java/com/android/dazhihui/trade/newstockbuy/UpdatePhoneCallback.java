/*
 * Handles the reply to saving a new notification number on the editor screen.
 */
package com.android.dazhihui.trade.newstockbuy;

import android.widget.Toast;

import com.android.dazhihui.yyznetapi.ResponseListener;

import org.json.JSONObject;

/**
 * The new number was saved: it becomes the old number shown and the screen closes.
 */
class UpdatePhoneCallback implements ResponseListener {
    final NewStockModifyPhoneNum screen;
    final String newPhone;

    UpdatePhoneCallback(NewStockModifyPhoneNum screen, String newPhone) {
        this.screen = screen;
        this.newPhone = newPhone;
    }

    @Override
    public void onSuccess(JSONObject reply) {
        screen.dismissNetLoadingDialog();
        // The number comes from the one captured when the request was built; the reply's contents
        // are not read.
        screen.oldPhone = newPhone;
        screen.oldPhoneView.setText(newPhone);
        Toast.makeText(screen, "手机号修改成功", Toast.LENGTH_SHORT).show();
        screen.finish();
    }

    @Override
    public void onError(String error) {
        // On failure the screen stays open and the error is toasted, so the save can be tried
        // again.
        screen.dismissNetLoadingDialog();
        Toast.makeText(screen, error, Toast.LENGTH_SHORT).show();
    }
}
