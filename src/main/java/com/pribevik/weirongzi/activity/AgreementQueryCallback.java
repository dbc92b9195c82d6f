/*
 * Handles the response to the agreement query. Both outcomes first close the passed dialog if it
 * is still showing. An error toasts the server message before the base handler runs. Success
 * passes the agreement_id and gt_agreement_content fields to showConfirmDialog, and optString
 * gives an empty string for any absent field.
 */
package com.pribevik.weirongzi.activity;

import android.app.Dialog;

import com.pribevik.weirongzi.util.BaseResponseHandler;

import org.json.JSONObject;

/**
 * 查询小协议回调
 */
class AgreementQueryCallback extends BaseResponseHandler {

    final LoanSupplementActivity activity;
    private final Dialog dialog;

    AgreementQueryCallback(LoanSupplementActivity activity, BaseActivity base, Dialog dialog) {
        super(base);
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    protected void handleError(String errorCode, String errorMsg) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        activity.showToast(errorMsg);
        super.handleError(errorCode, errorMsg);
    }

    @Override
    protected void onObjectResult(JSONObject response) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        activity.showConfirmDialog(response.optString("agreement_id"),
                response.optString("gt_agreement_content"));
    }
}
