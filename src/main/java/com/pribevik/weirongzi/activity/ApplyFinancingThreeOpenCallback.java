/*
 * Handles the reply to the small-loan qualification request. An error shows code|message and
 * re-enables submit. On success it reads gt_zy_status_sh and gt_zy_status_sz: if either equals
 * "0", the flow ends with a failure dialog; otherwise submitAgreement continues while the same
 * progress dialog stays open.
 */
package com.pribevik.weirongzi.activity;

import android.app.Dialog;

import com.pribevik.weirongzi.StyleRes;
import com.pribevik.weirongzi.dialog.ConfirmDialog2;
import com.pribevik.weirongzi.util.BaseResponseHandler;

import org.json.JSONObject;

/**
 * 小贷资质开通回调
 */
class ApplyFinancingThreeOpenCallback extends BaseResponseHandler {
    private final Dialog dialog;
    final ApplyFinancingThreeActivity activity;

    ApplyFinancingThreeOpenCallback(ApplyFinancingThreeActivity activity, BaseActivity baseActivity, final Dialog dialog) {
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
        // For example, "1" and "0" fails, while two "1" values or two missing fields (optString
        // gives "") pass on.
        if ("0".equals(shStatus) || "0".equals(szStatus)) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            new ConfirmDialog2(activity, StyleRes.dialogStyle, "小贷资质开通失败,请稍候再试").show();
            activity.submitButton.setClickable(true);
        } else {
            activity.submitAgreement(dialog);
        }
    }
}
