/*
 * Handles the response to the agreement signature check. An error closes the activity's shared
 * loading dialog, shows a fixed failure toast and then defers to the base handler. Success logs
 * the returned error_code and error_msg pair and moves on to revokeContract.
 */
package com.pribevik.weirongzi.activity;

import android.app.Dialog;
import android.widget.Toast;

import com.pribevik.weirongzi.util.BaseResponseHandler;
import com.pribevik.weirongzi.util.Logger2;

import org.json.JSONObject;

/**
 * 小协议验签回调
 */
class AgreementVerifyCallback extends BaseResponseHandler {

    final LoanSupplementActivity activity;
    private final Dialog dialog;

    AgreementVerifyCallback(LoanSupplementActivity activity, BaseActivity base, Dialog dialog) {
        super(base);
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    protected void handleError(String errorCode, String errorMsg) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        Toast.makeText(activity, "小协议验签失败,请稍候再试", Toast.LENGTH_SHORT).show();
        super.handleError(errorCode, errorMsg);
    }

    @Override
    protected void onObjectResult(JSONObject response) {
        Logger2.logMessage("小协议验签:" + response.optString("error_code") + "->" + response.optString("error_msg"));
        // The loading dialog is not dismissed here but passed on with the agreement dialog, so it
        // stays visible while revokeContract runs.
        activity.revokeContract(dialog, activity.loadingDialog);
    }
}
