/*
 * Second step after LoanQualityCheckCallback, reading sign_flag from the balance query. A flag of
 * "1" moves on to the activity's checkCertUpdate with the still-open dialog. Any other value,
 * including an absent flag read as an empty string, closes the dialog and opens the risk
 * assessment screen. Errors close the dialog before the base handler runs.
 */
package com.pribevik.weirongzi.activity;

import android.app.Dialog;
import android.content.Intent;

import com.pribevik.weirongzi.util.BaseResponseHandler;
import com.pribevik.weirongzi.util.Logger2;

import org.json.JSONObject;

/**
 * 查询签约标志回调
 */
class SignFlagCallback extends BaseResponseHandler {

    /**
     * Used only to reach the main activity held by the previous step.
     */
    final LoanQualityCheckCallback parent;
    private final Dialog dialog;

    SignFlagCallback(LoanQualityCheckCallback parent, BaseActivity base, Dialog dialog) {
        super(base);
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    protected void handleError(String errorCode, String errorMsg) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        super.handleError(errorCode, errorMsg);
    }

    @Override
    protected void onObjectResult(JSONObject response) {
        String signFlag = response.optString("sign_flag");
        Logger2.logDebug("sign_flag", signFlag + "");
        if ("1".equals(signFlag)) {// 已签约
            parent.activity.checkCertUpdate(dialog);
        } else { // 未签约
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            Intent newIntent = new Intent(parent.activity, RiskAssemtActivity.class);
            parent.activity.startActivity(newIntent);
            parent.activity.overridePendingTransition(com.pribevik.weirongzi.AnimRes.animExit, com.pribevik.weirongzi.AnimRes.animExitBack);
        }
    }
}
