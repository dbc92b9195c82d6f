/*
 * Handles the reply to the CIF-number login. It writes the three strings captured at construction
 * into AppConfig.loginType, accountNo and branchNo, and writes the reply's cif_account, client_id
 * and client_name into AppConfig. It then continues with LoginFlow.syncAccount. Unlike the account
 * login, it proceeds without checking any field of the reply; errors close the spinner and show
 * the error dialog.
 */
package com.pribevik.weirongzi;

import android.content.Context;

import com.pribevik.weirongzi.activity.BaseActivity;
import com.pribevik.weirongzi.dialog.SpinnerDialog;
import com.pribevik.weirongzi.util.BaseResponseHandler;

import org.json.JSONObject;

class CifLoginCallback extends BaseResponseHandler {
    final LoginFlow loginFlow;
    private final Context context;
    private final String loginType;
    private final String accountNo;
    private final String cifAccount;
    private final SpinnerDialog dialog;

    CifLoginCallback(LoginFlow loginFlow, BaseActivity activity, String randomCertPwd, String cifAccount, String accountNo, Context context, SpinnerDialog dialog) {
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
        AppConfig.loginType = loginType;
        AppConfig.accountNo = accountNo;
        AppConfig.branchNo = cifAccount;
        // optString with a "" default turns a missing key into an empty string rather than null.
        String cifAccount = result.optString("cif_account", "");
        AppConfig.cifAccount = cifAccount;

        AppConfig.clientId = result.optString("client_id", "");

        String clientName = result.optString("client_name", "");

        AppConfig.clientName = clientName;
        // The spinner is passed on still open, for later steps to dismiss.
        loginFlow.syncAccount(context, dialog);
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
