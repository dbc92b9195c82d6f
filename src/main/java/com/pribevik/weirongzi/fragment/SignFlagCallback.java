/*
 * Receives the balance reply requested by LoanQualityCallback and branches on its sign_flag field.
 * A value of "1" hands the still-open loading dialog to the fragment's deleteCertWithDialog. Any
 * other value closes the dialog and opens RiskAssemtActivity with the app's transition animation.
 * Errors close the dialog before the base handler runs.
 */
package com.pribevik.weirongzi.fragment;

import android.app.Dialog;
import android.content.Intent;

import com.pribevik.weirongzi.AnimRes;
import com.pribevik.weirongzi.activity.BaseActivity;
import com.pribevik.weirongzi.activity.RiskAssemtActivity;
import com.pribevik.weirongzi.util.BaseResponseHandler;
import com.pribevik.weirongzi.util.Logger2;

import org.json.JSONObject;

class SignFlagCallback extends BaseResponseHandler {
    final LoanQualityCallback callback;
    private final Dialog loadingDialog;

    SignFlagCallback(LoanQualityCallback callback, BaseActivity activity,
                     Dialog loadingDialog) {
        super(activity);
        this.callback = callback;
        this.loadingDialog = loadingDialog;
    }

    @Override
    protected void handleError(String errorCode, String errorMsg) {
        // This path needs LoanQualityCallback to have passed a non-null dialog.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.handleError(errorCode, errorMsg);
    }

    @Override
    protected void onObjectResult(JSONObject jsonObject) {
        String sign_flag = jsonObject.optString("sign_flag");
        Logger2.logDebug("sign_flag", sign_flag + "");
        // optString returns an empty string for a missing key, so an absent flag takes the else
        // branch just like "0".
        if ("1".equals(sign_flag)) {
            callback.owner.deleteCertWithDialog(loadingDialog);
        } else {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            Intent intent = new Intent(callback.owner.getActivity(), RiskAssemtActivity.class);
            callback.owner.startActivity(intent);
            callback.owner.getActivity().overridePendingTransition(AnimRes.enterAnim, AnimRes.exitAnim);
        }
    }
}
