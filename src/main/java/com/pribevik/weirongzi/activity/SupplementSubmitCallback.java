/*
 * Handles the final supplement submission. Success closes the loading dialog and the success
 * dialog, opens the supplement success screen and finishes the current activity. Failure only
 * closes the loading dialog, shows a fixed retry toast and runs the base handler.
 */
package com.pribevik.weirongzi.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Toast;

import com.pribevik.weirongzi.util.BaseResponseHandler;

import org.json.JSONObject;

/**
 * 提交补券请求回调
 */
class SupplementSubmitCallback extends BaseResponseHandler {

    final LoanSupplementActivity activity;
    private final Dialog loadingDialog;
    private final Dialog successDialog;

    SupplementSubmitCallback(LoanSupplementActivity activity, BaseActivity base, Dialog loadingDialog, Dialog successDialog) {
        super(base);
        this.activity = activity;
        this.loadingDialog = loadingDialog;
        this.successDialog = successDialog;
    }

    @Override
    protected void handleError(String errorCode, String errorMsg) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        Toast.makeText(activity, "补券处理失败,请稍候再试", Toast.LENGTH_SHORT).show();
        super.handleError(errorCode, errorMsg);
    }

    @Override
    protected void onObjectResult(JSONObject response) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Unlike loadingDialog, successDialog is dismissed without a null check, so callers must
        // pass a non-null dialog.
        successDialog.dismiss();

        Intent intent = new Intent(activity, LoanSupplementSuccessActivity.class);
        activity.startActivity(intent);
        // Finishing here takes the supplement screen off the back stack, so going back from the
        // success screen does not return to it.
        activity.finish();
        activity.overridePendingTransition(com.pribevik.weirongzi.AnimRes.animExit, com.pribevik.weirongzi.AnimRes.animExitBack);
    }
}
