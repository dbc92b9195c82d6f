/*
 * Handles the signing-status query on the third page and picks the next step. An error dismisses
 * the dialog, shows code|message and re-enables submit. On success the dialog stays open and is
 * handed on: if either gt_zy_status_sh or gt_zy_status_sz is "0", the page runs confirmAgreement;
 * otherwise it runs submitAgreement.
 */
package com.pribevik.weirongzi.activity;

import android.app.Dialog;

import com.pribevik.weirongzi.StyleRes;
import com.pribevik.weirongzi.dialog.ConfirmDialog2;
import com.pribevik.weirongzi.util.BaseResponseHandler;

import org.json.JSONObject;

/**
 * 小贷签约状态查询请求回调
 */
class ApplyFinancingThreeStatusCallback extends BaseResponseHandler {
    private final Dialog dialog;
    final ApplyFinancingThreeActivity activity;

    ApplyFinancingThreeStatusCallback(ApplyFinancingThreeActivity activity, BaseActivity baseActivity, final Dialog dialog) {
        super(baseActivity);
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    protected void handleError(String errorCode, String errorMsg) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        new ConfirmDialog2(activity, StyleRes.dialogStyle, errorCode + "|" + errorMsg).show();
        activity.submitButton.setClickable(true);
        super.handleError(errorCode, errorMsg);
    }

    @Override
    protected void onObjectResult(JSONObject obj) {
        String shStatus = obj.optString("gt_zy_status_sh");
        String szStatus = obj.optString("gt_zy_status_sz");

        // Two "1" values go to submitAgreement, while a single "0" in either field goes to
        // confirmAgreement.
        if ("0".equals(shStatus) || "0".equals(szStatus)) {
            activity.confirmAgreement(dialog);
        } else {
            activity.submitAgreement(dialog);
        }
    }
}
