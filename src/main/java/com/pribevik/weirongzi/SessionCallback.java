/*
 * Handles the session-open reply. It stores sessionid in PreferenceStore under session, then calls
 * LoginFlow.loginByType with the login arguments it was built with. Errors only show the error
 * dialog, because loginByType has not yet created a spinner at this stage.
 */
package com.pribevik.weirongzi;

import android.content.Context;

import com.pribevik.weirongzi.activity.BaseActivity;
import com.pribevik.weirongzi.util.BaseResponseHandler;
import com.pribevik.weirongzi.util.Logger2;
import com.pribevik.weirongzi.util.PreferenceStore;

import org.json.JSONObject;

class SessionCallback extends BaseResponseHandler {
    final LoginFlow loginFlow;
    private final Context context;
    private final String accountNo;
    private final String loginType;
    private final String cifAccount;
    private final String randomCertPwd;

    SessionCallback(LoginFlow loginFlow, BaseActivity activity, Context context, String accountNo, String loginType, String cifAccount, String randomCertPwd) {
        super(activity);
        this.loginFlow = loginFlow;
        this.context = context;

        this.accountNo = accountNo;
        this.loginType = loginType;
        this.cifAccount = cifAccount;
        this.randomCertPwd = randomCertPwd;
    }

    @Override
    protected void onObjectResult(JSONObject result) {
        String sessionid = result.optString("sessionid");
        // The write happens before loginByType is called, so every later request in the chain
        // comes after the session is saved.
        PreferenceStore.getInstance(context.getApplicationContext()).putString2("session", sessionid);
        // The account number is logged, but the session id itself is masked.
        Logger2.logMessage("sessionid:" + accountNo + " -> ***");

        loginFlow.loginByType(context, loginType, accountNo, cifAccount, randomCertPwd);
    }


    @Override
    protected void handleError(String string, String message) {

        loginFlow.showErrorDialog(context, message);
        super.handleError(string, message);
    }
}
