/*
 * Handles the phone binding check on the main screen. Success closes the dialog and routes the
 * user: a non-empty list array opens the loan record list with that array and pre_activity
 * "install", and anything else opens the first financing application screen. Error code GT0020
 * keeps the loading dialog on the activity and shows an alert asking the user to bind the phone
 * number.
 */
package com.pribevik.weirongzi.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;

import com.pribevik.weirongzi.util.BaseResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 手机号绑定查询回调
 */
class PhoneBindCheckCallback extends BaseResponseHandler {

    final MainActivity activity;
    private final Dialog dialog;

    PhoneBindCheckCallback(MainActivity activity, BaseActivity base, Dialog dialog) {
        super(base);
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    protected void handleError(String errorCode, String errorMsg) {
        super.handleError(errorCode, errorMsg);
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        if ("GT0020".equals(errorCode)) {// 手机号绑定
            // The cast requires the passed dialog to be a LoadingDialog whenever this error
            // arrives, or it throws ClassCastException.
            activity.loadingDialogHelper = (com.pribevik.weirongzi.dialog.LoadingDialog) dialog;
            // Because the alert cannot be cancelled, the user can only leave it through the bind
            // or cancel button.
            AlertDialog alertDialog = new AlertDialog.Builder(activity).setCancelable(false)
                    .setTitle("提示")
                    .setMessage("手机号尚未绑定或已过期，需重新绑定才能继续交易!")
                    .setPositiveButton("绑定", new PhoneBindConfirmListener(PhoneBindCheckCallback.this))// 绑定手机号
                    .setNegativeButton("取消",
                            new DismissDialogListener(PhoneBindCheckCallback.this))// 取消绑定
                    .create();
            alertDialog.show();
        }
    }

    @Override
    protected void onObjectResult(JSONObject response) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        Intent intent;
        // A null response goes straight to the first application screen.
        if (response == null || "null".equals(response)) {
            intent = new Intent(activity, ApplyFinancingOneActivity.class);
            activity.startActivity(intent);
        } else {
            JSONArray arr = response.optJSONArray("list");
            if (arr != null && arr.length() > 0) {
                String loanListStr = arr.toString();
                intent = new Intent(activity,
                        LoanRecordListActivity.class);
                intent.putExtra("pre_activity", "install");
                intent.putExtra("loan_list", loanListStr);
                activity.startActivity(intent);
            } else {
                intent = new Intent(activity,
                        ApplyFinancingOneActivity.class);
                activity.startActivity(intent);
            }
        }
        // The exit animation runs on every success path, whichever screen was opened.
        activity.overridePendingTransition(com.pribevik.weirongzi.AnimRes.animExit, com.pribevik.weirongzi.AnimRes.animExitBack);
    }
}
