/*
 * Handles the reply to the notification-number query: after the loading dialog closes, a prompt
 * reports the saved number, or that none is set, and can open the number editor.
 */
package com.android.dazhihui.trade.newstockbuy;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.android.dazhihui.yyznetapi.ResponseListener;

import org.json.JSONObject;

/**
 * Once per account on entering new-share subscription: shows the mobile number the lottery
 * notices go to ("phone") and offers to change it.
 */
class PhoneNumberCallback implements ResponseListener {
    final NewStockBuyEx screen;

    PhoneNumberCallback(NewStockBuyEx screen) {
        this.screen = screen;
    }

    @Override
    public void onSuccess(JSONObject reply) {
        // Dismissed before the finishing check, so the loading dialog never outlives the reply.
        screen.dismissNetLoadingDialog();
        if (screen.isFinishing()) {
            return;
        }
        // A null reply and an absent phone both give "", which selects the not-set message.
        String phone = reply == null ? "" : reply.optString("phone");
        String message = phone.length() == 0 ? "您尚未设置新股申购的通知手机号，是否现在设置？"
                : "新股申购的中签等通知将发送至手机号：" + phone + "，是否修改？";
        new AlertDialog.Builder(screen).setTitle("提示信息").setMessage(message)
                .setPositiveButton("修改", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        screen.changeTo(NewStockModifyPhoneNum.class);
                    }
                }).setNegativeButton("取消", null).show();
    }

    @Override
    public void onError(String error) {
        // A failed query only closes the loading dialog; no prompt appears.
        screen.dismissNetLoadingDialog();
    }
}
