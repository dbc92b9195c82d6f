/*
 * On a successful platform login, closes the progress dialog if it is showing and passes the login
 * result JSON to the activity's onShareOpenIdReceived.
 */
package com.android.dazhihui.view.userInfo;

import com.pribevik.open.share.ShareManager;

import org.json.JSONObject;

/** The platform authorized the login: its openid is bound to the user. */
class ShareLoginSuccessListener implements ShareManager.SuccessListener {
    final ThirdAccountInfo activity;

    ShareLoginSuccessListener(ThirdAccountInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject result) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        // The dialog is already closed when the result is handed on.
        activity.onShareOpenIdReceived(result);
    }
}
