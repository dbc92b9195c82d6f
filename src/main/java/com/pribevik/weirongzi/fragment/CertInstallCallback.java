/*
 * Receives the certificate-install response for CertInstallFragment. Errors close the activity's
 * loading dialog and show the server message in a ConfirmDialog2. Success closes the dialog and
 * continues the flow by calling applyCert(2) on the fragment.
 */
package com.pribevik.weirongzi.fragment;

import android.app.Dialog;

import com.pribevik.weirongzi.StyleRes;
import com.pribevik.weirongzi.activity.BaseActivity;
import com.pribevik.weirongzi.dialog.ConfirmDialog2;
import com.pribevik.weirongzi.util.BaseResponseHandler;

import org.json.JSONObject;

class CertInstallCallback extends BaseResponseHandler {
    final CertInstallFragment owner;

    CertInstallCallback(CertInstallFragment owner, BaseActivity activity) {
        super(activity);
        this.owner = owner;
    }

    @Override
    protected void handleError(String errorCode, String errorMsg) {
        super.handleError(errorCode, errorMsg);
        //关闭进度框
        final BaseActivity activity = (BaseActivity) owner.getActivity();
        final Dialog loadingDialog = activity.loadingDialog;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        final ConfirmDialog2 confirmDialog = new ConfirmDialog2(owner.getActivity(),
                StyleRes.dialogTheme, errorMsg);
        confirmDialog.show();
    }

    @Override
    protected void onObjectResult(JSONObject jsonObject) {
        final BaseActivity activity = (BaseActivity) owner.getActivity();
        final Dialog loadingDialog = activity.loadingDialog;
        // The null check covers an activity that has never been assigned a loading dialog.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            //关闭进度框
            loadingDialog.dismiss();
        }
        // The flow continues in the fragment only after the progress dialog is gone, so the next
        // step starts with no dialog showing.
        owner.applyCert(2);
    }
}
