/*
 * Handles the business account query. Success closes the shared loading dialog, copies
 * busin_account into AppConfig and saves the activity's login account and password in preferences.
 * An error closes the dialog and toasts the server message before the base handler runs.
 */
package com.pribevik.weirongzi.activity;

import android.widget.Toast;

import com.pribevik.weirongzi.AppConfig;
import com.pribevik.weirongzi.util.BaseResponseHandler;
import com.pribevik.weirongzi.util.PreferenceStore;

import org.json.JSONObject;

/**
 * 获取业务账号回调
 */
class MainAccountCallback extends BaseResponseHandler {

    final MainActivity activity;

    MainAccountCallback(MainActivity activity, BaseActivity base) {
        super(base);
        this.activity = activity;
    }

    @Override
    protected void handleError(String errorCode, String errorMsg) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
        super.handleError(errorCode, errorMsg);
    }

    @Override
    protected void onObjectResult(JSONObject response) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        // Requires GTJA_account in the response. Inside it, a missing busin_account falls back to
        // an empty string.
        AppConfig.businessAccount = response.optJSONObject("GTJA_account").optString("busin_account", "");
        AppConfig.password = activity.loginPassword;
        PreferenceStore.getInstance(activity).putString2("cif_account", activity.loginAccount);
        PreferenceStore.getInstance(activity).putString2("password", activity.loginPassword);
    }
}
