/*
 * Receives the loan-quality response for one loan number and chains the next request. Errors close
 * the loading dialog and log the message. On success it copies qrp_impawn_balance into
 * AppConfig.impawnBalance and AppConfig.fundLimit. It then calls ApiClient.queryBalance with a
 * SignFlagCallback, which shares the same loading dialog and reaches the fragment through this
 * callback's owner.
 */
package com.pribevik.weirongzi.fragment;

import android.app.Dialog;

import com.pribevik.weirongzi.ApiClient;
import com.pribevik.weirongzi.AppConfig;
import com.pribevik.weirongzi.activity.BaseActivity;
import com.pribevik.weirongzi.util.BaseResponseHandler;
import com.pribevik.weirongzi.util.Logger2;

import org.json.JSONObject;

class LoanQualityCallback extends BaseResponseHandler {
    final CertInstallFragment owner;
    private final String loanNo;
    private final Dialog loadingDialog;

    LoanQualityCallback(CertInstallFragment owner, BaseActivity activity, String loanNo,
                        Dialog loadingDialog) {
        super(activity);
        this.owner = owner;
        this.loanNo = loanNo;
        this.loadingDialog = loadingDialog;
    }

    @Override
    protected void handleError(String errorCode, String errorMsg) {
        super.handleError(errorCode, errorMsg);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        Logger2.logDebug("checkLoanQuality", errorMsg);
    }

    @Override
    protected void onObjectResult(JSONObject jsonObject) {
        String status = jsonObject.optString("status");
        String gt_zy_status_sh = jsonObject.optString("gt_zy_status_sh");
        String gt_zy_status_sz = jsonObject.optString("gt_zy_status_sz");
        AppConfig.impawnBalance = jsonObject.optString("qrp_impawn_balance");
        // fundLimit gets the same string as impawnBalance, so after a success both globals hold
        // one value.
        AppConfig.fundLimit = AppConfig.impawnBalance;
        // The loading dialog stays open across this second request, and SignFlagCallback decides
        // when to close it.
        ApiClient.queryBalance(owner.getActivity(), loanNo,
                new SignFlagCallback(this, (BaseActivity) owner.getActivity(), loadingDialog));
    }
}
