/*
 * Handles the reply to the third page's submit request. On error it dismisses the progress dialog,
 * shows the message and re-enables the submit button. On success the response body is ignored and
 * submitLoanRequest starts with the same dialog, which stays open for that request.
 */
package com.pribevik.weirongzi.activity;

import android.app.Dialog;

import com.pribevik.weirongzi.StyleRes;
import com.pribevik.weirongzi.dialog.ConfirmDialog2;
import com.pribevik.weirongzi.util.BaseResponseHandler;

import org.json.JSONObject;

/**
 * 提交请求回调，成功后发起融资申请
 */
class ApplyFinancingThreeSubmitCallback extends BaseResponseHandler {
    private final Dialog dialog;
    final ApplyFinancingThreeActivity activity;

    ApplyFinancingThreeSubmitCallback(ApplyFinancingThreeActivity activity, BaseActivity baseActivity, final Dialog dialog) {
        super(baseActivity);
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    protected void handleError(String errorCode, String errorMsg) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        new ConfirmDialog2(activity, StyleRes.dialogStyle, errorMsg).show();
        activity.submitButton.setClickable(true);
        super.handleError(errorCode, errorMsg);
    }

    @Override
    protected void onObjectResult(JSONObject obj) {
        activity.submitLoanRequest(dialog);
    }
}
