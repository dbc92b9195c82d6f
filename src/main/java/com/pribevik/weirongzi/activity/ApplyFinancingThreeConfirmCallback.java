/*
 * Handles the response to the final financing request on the third page. Both paths first dismiss
 * the progress dialog. An error shows the message and re-enables the submit button. On success the
 * code branches on deal_flag to open the confirmation page, stay on the page for a retry, or just
 * close this page with a result.
 */
package com.pribevik.weirongzi.activity;

import android.app.Dialog;
import android.content.Intent;

import com.pribevik.weirongzi.AnimRes;
import com.pribevik.weirongzi.StyleRes;
import com.pribevik.weirongzi.dialog.ConfirmDialog2;
import com.pribevik.weirongzi.util.BaseResponseHandler;

import org.json.JSONObject;

/**
 * 最终申请融资回调
 */
class ApplyFinancingThreeConfirmCallback extends BaseResponseHandler {
    private final Dialog dialog;
    /**
     * The requested amount, passed on as loan_money.
     */
    private final int amount;

    final ApplyFinancingThreeActivity activity;

    ApplyFinancingThreeConfirmCallback(final ApplyFinancingThreeActivity activity, BaseActivity baseActivity, final Dialog dialog, int amount) {
        super(baseActivity);
        this.activity = activity;
        this.dialog = dialog;
        this.amount = amount;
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
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        final String flag = obj.optString("deal_flag");
        final Intent intent = new Intent(activity, LoanConfirmActivity.class);
        intent.putExtra("loan_money", String.valueOf(amount));
        intent.putExtra("loan_account", (String) activity.baseInfo.get("loan_account"));
        intent.putExtra("deal_flag", flag);
        intent.putExtra("mobile_tel", obj.optString("mobile_tel"));
        // Flags 1 and 0 open the confirmation page with error_reason and then close this page.
        // Flag 2 shows the reason, re-enables submit and keeps the page open. Any other flag skips
        // startActivity and only closes with a result.
        if ("1".equals(flag) || "0".equals(flag)) {
            intent.putExtra("error_reason", obj.optString("error_reason"));
            activity.startActivity(intent);
        } else if ("2".equals(flag)) {
            new ConfirmDialog2(activity, StyleRes.dialogStyle, obj.optString("error_reason")).show();
            activity.submitButton.setClickable(true);
            return;
        }
        activity.finishWithResult();
        activity.overridePendingTransition(AnimRes.animExit, AnimRes.animExitBack);
    }
}
