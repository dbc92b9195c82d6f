/*
 * Handles the server reply to the branch-account login. If the reply carries a GTJA_account
 * object, it copies the login type, account values, client name, client id and branch number into
 * the static AppConfig fields. It then hands control to LoginFlow.syncAccount, passing the same
 * spinner along. If the account object is missing, or an error arrives through handleError, it
 * closes the spinner and shows LoginFlow's error dialog, which ends the chain.
 */
package com.pribevik.weirongzi;

import android.content.Context;

import com.pribevik.weirongzi.activity.BaseActivity;
import com.pribevik.weirongzi.dialog.SpinnerDialog;
import com.pribevik.weirongzi.util.BaseResponseHandler;
import com.pribevik.weirongzi.util.Logger2;

import org.json.JSONObject;

class AccountLoginCallback extends BaseResponseHandler {
    final LoginFlow loginFlow;
    private final Context context;
    private final String loginType;
    private final String accountNo;
    private final String cifAccount;
    private final SpinnerDialog dialog;

    AccountLoginCallback(LoginFlow loginFlow, BaseActivity activity, String randomCertPwd, String cifAccount, String accountNo, Context context, SpinnerDialog dialog) {
        super(activity);
        this.loginFlow = loginFlow;
        this.loginType = randomCertPwd;
        this.accountNo = cifAccount;
        this.cifAccount = accountNo;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    protected void onObjectResult(JSONObject result) {

        if (result.optJSONObject("GTJA_account") == null || "".equals(result.optJSONObject("GTJA_account"))) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            loginFlow.showErrorDialog(context, "资金账号与一户通号不匹配,请检查资金账号是否在一户通号下");
            return;
        }


        Logger2.logDebug("12", result + "");

        // AppConfig is written only after the account check passes, so a rejected reply leaves the
        // earlier values in place.
        AppConfig.loginType = loginType;
        AppConfig.accountNo = accountNo;
        AppConfig.cifAccount = cifAccount;

        String clientName = result.optString("client_name", "");
        AppConfig.clientName = clientName;
        String clientId = result.optJSONObject("GTJA_account").optString(
                "client_id", "");
        AppConfig.clientId = clientId;
        String branchNo = result.optJSONObject("GTJA_account").optString(
                "branch_no", "");
        AppConfig.branchNo = branchNo;

        // The spinner stays open here; it is handed to the next step so a later callback in the
        // chain can close it.
        loginFlow.syncAccount(context, dialog);
        Logger2.logDebug("zj", "login success");
    }

    @Override
    protected void handleError(String string, String message) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // The user sees the error dialog before the base handler runs.
        loginFlow.showErrorDialog(context, message);
        super.handleError(string, message);
    }
}
