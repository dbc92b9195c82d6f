/*
 * Handles the loan-info reply from LoginFlow.loginWithAccount. It stores qrp_impawn_balance in
 * AppConfig, then queries the balance for the same account. That reply goes to SignFlagCallback,
 * which reaches LoginFlow through this object's loginFlow field. Errors close the dialog and show
 * the error dialog.
 */
package com.pribevik.weirongzi;

import android.app.Dialog;
import android.content.Context;

import com.pribevik.weirongzi.activity.BaseActivity;
import com.pribevik.weirongzi.util.BaseResponseHandler;

import org.json.JSONObject;

class RiskStatusCallback extends BaseResponseHandler {
    /**
     * Package-visible so that SignFlagCallback can reach LoginFlow through its parent reference.
     */
    final LoginFlow loginFlow;
    private final Context context;
    private final String accountNo;
    private final Dialog dialog;

    RiskStatusCallback(LoginFlow loginFlow, BaseActivity activity, Context context, String accountNo, Dialog dialog) {
        super(activity);
        this.loginFlow = loginFlow;
        this.context = context;
        this.accountNo = accountNo;
        this.dialog = dialog;
    }

    @Override
    protected void onObjectResult(JSONObject result) {
        String status = result.optString("status");
        String signFlagSh = result.optString("gt_zy_status_sh");
        String signFlagSz = result.optString("gt_zy_status_sz");
        String impawnBalance = result.optString("qrp_impawn_balance");
        // The same string goes into both fields; a missing key gives "" for both.
        AppConfig.balance = impawnBalance;
        AppConfig.fundLimit = impawnBalance;
        ApiClient.queryBalance(context, accountNo, new SignFlagCallback(this, null, context, dialog));

    }

    @Override
    protected void handleError(String string, String message) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }

        loginFlow.showErrorDialog(context, message);
        super.handleError(string, message);
    }
}
