/*
 * Handles the balance reply. A sign_flag of "1" continues to LoginFlow.queryRiskAssessment and
 * keeps the dialog open. Any other value closes the dialog and opens RiskAssemtActivity. It
 * reaches LoginFlow through its parent RiskStatusCallback.
 */
package com.pribevik.weirongzi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.pribevik.weirongzi.activity.BaseActivity;
import com.pribevik.weirongzi.activity.RiskAssemtActivity;
import com.pribevik.weirongzi.util.BaseResponseHandler;

import org.json.JSONObject;

class SignFlagCallback extends BaseResponseHandler {
    final RiskStatusCallback parent;
    private final Context context;
    private final Dialog dialog;

    SignFlagCallback(RiskStatusCallback parent, BaseActivity activity, Context context, Dialog dialog) {
        super(activity);
        this.parent = parent;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    protected void onObjectResult(JSONObject result) {
        // A missing sign_flag yields "", so it leads to the risk-assessment page.
        String sh_sign_flag = result.optString("sign_flag");

        // 已签署则继续，否则进入风险测评页面
        if("1".equals(sh_sign_flag)){
            parent.loginFlow.queryRiskAssessment(context, dialog);
        }else{
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // The transition call after this casts context to Activity, so the callback needs an
            // Activity context.
            Intent intent = new Intent(context, RiskAssemtActivity.class);
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(AnimRes.animExit, AnimRes.animExitBack);
        }
    }

    @Override
    protected void handleError(String string, String message) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }

        parent.loginFlow.showErrorDialog(context, message);
        super.handleError(string, message);
    }
}
