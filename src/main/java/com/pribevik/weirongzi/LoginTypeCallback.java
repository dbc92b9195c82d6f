/*
 * Handles the account-info reply. It saves the server time and login type in PreferenceStore. For
 * login type "0" it also records the reply's branch number in AppConfig; for "0" and "1" it moves
 * on to LoginFlow.checkLocalCertificate. Any other value stops here without a further request.
 */
package com.pribevik.weirongzi;

import android.app.Dialog;
import android.content.Context;

import com.pribevik.weirongzi.activity.BaseActivity;
import com.pribevik.weirongzi.util.BaseResponseHandler;
import com.pribevik.weirongzi.util.Logger2;
import com.pribevik.weirongzi.util.PreferenceStore;

import org.json.JSONObject;

class LoginTypeCallback extends BaseResponseHandler {
    final LoginFlow loginFlow;
    private final Dialog dialog;
    private final Context context;

    LoginTypeCallback(LoginFlow loginFlow, BaseActivity activity, Context context, Dialog dialog) {
        super(activity);
        this.loginFlow = loginFlow;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    protected void onObjectResult(JSONObject result) {
        Logger2.logDebug("getLoginType1", result + "");
        // CertQueryCallback later reads systime when it picks a certificate serial.
        PreferenceStore.getInstance(context).putString2("systime", result.optString("systime"));
        String loginType = result.optString("login_type");
        PreferenceStore.getInstance(context).putString2("login_type", loginType);
        if ("0".equals(loginType)) {
            // Only type "0" overwrites branchNo; for type "1" the value written earlier by
            // CifLoginCallback remains.
            String branchNo = result.optString("branch_no");
            AppConfig.branchNo = branchNo;
            loginFlow.checkLocalCertificate(context, dialog);
        } else if ("1".equals(loginType)) {
            loginFlow.checkLocalCertificate(context, dialog);
        }
    }

    @Override
    protected void handleError(String string, String message) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // Here the base handler runs before the error dialog, which is the reverse of most sibling
        // callbacks.
        super.handleError(string, message);
        loginFlow.showErrorDialog(context, message);
    }
}
