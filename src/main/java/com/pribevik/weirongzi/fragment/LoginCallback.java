/*
 * Receives the login response for LoginFragment. Errors close the activity's loading dialog, show
 * the message as a short toast and then run the base handler. Success stores busin_account from
 * the nested account object in AppConfig, along with the password the fragment has already
 * encrypted. It saves the account and password to preferences and hands the loading dialog to the
 * activity's DialogListener.
 */
package com.pribevik.weirongzi.fragment;

import android.app.Dialog;
import android.widget.Toast;

import com.pribevik.weirongzi.AppConfig;
import com.pribevik.weirongzi.activity.BaseActivity;
import com.pribevik.weirongzi.util.BaseResponseHandler;
import com.pribevik.weirongzi.util.PreferenceStore;

import org.json.JSONObject;

class LoginCallback extends BaseResponseHandler {
    final LoginFragment owner;

    LoginCallback(LoginFragment owner, BaseActivity activity) {
        super(activity);
        this.owner = owner;
    }

    @Override
    protected void handleError(String errorCode, String errorMsg) {
        final BaseActivity baseActivity = (BaseActivity) owner.getActivity();
        final Dialog loadingDialog = baseActivity.loadingDialog;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            //关闭进度框
            baseActivity.loadingDialog.dismiss();
        }
        //提示错误
        Toast.makeText(owner.getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
        // The base handler runs last, after the dialog is closed and the toast is shown.
        super.handleError(errorCode, errorMsg);
    }

    @Override
    protected void onObjectResult(JSONObject jsonObject) {
        AppConfig.businAccount = (jsonObject.optJSONObject("GTJA_account")).optString("busin_account", "");
        AppConfig.password = owner.password;
        // cif_account is the key LoginFragment reads to pre-fill the account field next time.
        PreferenceStore.getInstance(owner.getActivity()).putString2("cif_account", owner.account);
        PreferenceStore.getInstance(owner.getActivity()).putString2("password", owner.password);
        owner.activityListener.dismiss(((BaseActivity) owner.getActivity()).loadingDialog);
    }
}
