/*
 * First step of the loan qualification check from the main screen. It stores qrp_impawn_balance in
 * both AppConfig.impawnBalance and AppConfig.fundLimit, then branches on status. A status of "1"
 * starts a balance query whose result goes to SignFlagCallback with the same dialog. Any other
 * value, including an absent status, closes the dialog and opens the risk assessment screen.
 */
package com.pribevik.weirongzi.activity;

import android.app.Dialog;
import android.content.Intent;

import com.pribevik.weirongzi.ApiClient;
import com.pribevik.weirongzi.AppConfig;
import com.pribevik.weirongzi.util.BaseResponseHandler;
import com.pribevik.weirongzi.util.Logger2;

import org.json.JSONObject;

/**
 * 检查借款资质回调
 */
class LoanQualityCheckCallback extends BaseResponseHandler {

    final MainActivity activity;
    private final String loanId;
    private final Dialog dialog;

    LoanQualityCheckCallback(MainActivity activity, BaseActivity base, String loanId, Dialog dialog) {
        super(base);
        this.activity = activity;
        this.loanId = loanId;
        this.dialog = dialog;
    }

    @Override
    protected void handleError(String errorCode, String errorMsg) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        super.handleError(errorCode, errorMsg);
        // The log entry is written after the base handler has already run.
        Logger2.logDebug("checkLoanQuality", errorMsg);
    }

    @Override
    protected void onObjectResult(JSONObject response) {
        String status = response.optString("status");
        response.optString("gt_zy_status_sh");
        response.optString("gt_zy_status_sz");
        String impawnBalance = response.optString("qrp_impawn_balance");
        AppConfig.impawnBalance = impawnBalance;// 质押总金额
        AppConfig.fundLimit = impawnBalance;
        if ("1".equals(status)) {
            // The dialog is passed on still open. SignFlagCallback closes it on its error and
            // unsigned paths, and otherwise hands it on to checkCertUpdate.
            ApiClient.queryBalance(activity.getApplicationContext(), loanId, new SignFlagCallback(LoanQualityCheckCallback.this, activity, dialog));
        } else {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            Intent newIntent = new Intent(activity, RiskAssemtActivity.class);
            activity.startActivity(newIntent);
            activity.overridePendingTransition(com.pribevik.weirongzi.AnimRes.animExit, com.pribevik.weirongzi.AnimRes.animExitBack);
        }
    }
}
