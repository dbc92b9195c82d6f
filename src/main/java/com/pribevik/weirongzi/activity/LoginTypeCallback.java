/*
 * Handles the login type query at the start of the main screen flow. It stores systime and
 * login_type in preferences, and branch_no in AppConfig, for later steps. For login type "0" or
 * "1" it saves busin_account and moves on to checkCertInstalled with the same dialog. Any other
 * value stops the flow here and leaves the dialog showing.
 */
package com.pribevik.weirongzi.activity;

import android.app.Dialog;

import com.pribevik.weirongzi.AppConfig;
import com.pribevik.weirongzi.util.BaseResponseHandler;
import com.pribevik.weirongzi.util.Logger2;
import com.pribevik.weirongzi.util.PreferenceStore;

import org.json.JSONObject;

/**
 * 获取登录方式回调
 */
class LoginTypeCallback extends BaseResponseHandler {

    final MainActivity activity;
    private final Dialog dialog;

    LoginTypeCallback(MainActivity activity, BaseActivity base, Dialog dialog) {
        super(base);
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    protected void handleError(String errorCode, String errorMsg) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        super.handleError(errorCode, errorMsg);
        Logger2.logDebug("getLoginType", errorMsg);
    }

    @Override
    protected void onObjectResult(JSONObject response) {
        String systime = response.optString("systime");
        // Saved before the branch, so the certificate check that follows can read it from
        // preferences.
        PreferenceStore.getInstance(activity.getApplicationContext()).putString2("systime", systime);
        String loginType = response.optString("login_type");
        PreferenceStore.getInstance(activity.getApplicationContext()).putString2("login_type", loginType);
        String branchNo = response.optString("branch_no");
        AppConfig.branchNo = branchNo;
        if ("0".equals(loginType)) {
            AppConfig.businessAccount = response.optString("busin_account");
            activity.checkCertInstalled(dialog);
        } else if ("1".equals(loginType)) {
            AppConfig.businessAccount = response.optString("busin_account");
            activity.checkCertInstalled(dialog);
        }
    }
}
