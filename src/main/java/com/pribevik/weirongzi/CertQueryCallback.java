/*
 * Handles the certificate-list reply in the login chain. If there is no certificate_list, or
 * CertHelper finds no usable serial in it, the callback closes the progress dialog and opens
 * CertInstallActivity. Otherwise it stores the serial in AppConfig.certSn and continues with
 * LoginFlow.loginWithAccount, keeping the dialog open. Errors close the dialog and show
 * LoginFlow's error dialog.
 */
package com.pribevik.weirongzi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.pribevik.weirongzi.activity.BaseActivity;
import com.pribevik.weirongzi.activity.CertInstallActivity;
import com.pribevik.weirongzi.util.BaseResponseHandler;
import com.pribevik.weirongzi.util.CertHelper;
import com.pribevik.weirongzi.util.Logger2;
import com.pribevik.weirongzi.util.PreferenceStore;

import org.json.JSONArray;
import org.json.JSONObject;

class CertQueryCallback extends BaseResponseHandler {
    final LoginFlow loginFlow;
    private final Context context;
    private final Dialog dialog;

    CertQueryCallback(LoginFlow loginFlow, BaseActivity activity, Context context, Dialog dialog) {
        super(activity);
        this.loginFlow = loginFlow;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    protected void onObjectResult(JSONObject result) {
        // optJSONArray gives null both when the key is absent and when the value is not an array,
        // so both cases lead to the install page.
        JSONArray certLists = result.optJSONArray("certificate_list");
        if (certLists == null || "null".equals(certLists)) {

            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // The transition call after this casts context to Activity, so the callback needs an
            // Activity context.
            Intent intent = new Intent(context, CertInstallActivity.class);
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(AnimRes.animExit, AnimRes.animExitBack);
        } else {
            // The server time passed here was saved under systime by LoginTypeCallback earlier in
            // the same login chain.
            String theSN = CertHelper.getInstance().findValidSerial(context, certLists, PreferenceStore.getInstance(context).getString("systime"));
            Logger2.logDebug("theSN", "" + theSN);
            if (theSN != null) {
                // The serial stored here is sent later as cert_sn in UkeySignCallback's GT1009
                // request.
                AppConfig.certSn = theSN;
                loginFlow.loginWithAccount(context, dialog);
            } else {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                Intent intent = new Intent(context, CertInstallActivity.class);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(AnimRes.animExit, AnimRes.animExitBack);
            }


        }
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
