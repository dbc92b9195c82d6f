/*
 * On a failed platform login, closes the activity's progress dialog if it is showing, then toasts
 * the error, or "授权失败" when the message is null.
 */
package com.android.dazhihui.view.userInfo;

import android.widget.Toast;

import com.pribevik.open.share.ShareManager;

/** The platform login failed or was cancelled: nothing is bound. */
class ShareLoginErrorListener implements ShareManager.ErrorListener {
    final ThirdAccountInfo activity;

    ShareLoginErrorListener(ThirdAccountInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String message) {
        // Checking null and isShowing skips a dialog that was never created or is already closed.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        Toast.makeText(activity, message != null ? message : "授权失败", Toast.LENGTH_SHORT).show();
    }
}
