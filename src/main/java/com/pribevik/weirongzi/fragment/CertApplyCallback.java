/*
 * Receives the certificate-application response for CertInstallFragment. On error it closes the
 * activity's loading dialog, then sends code GT0019 to the fragment's expired-dialog path or shows
 * the server message in a ConfirmDialog2. On success it stores the certificate content and end
 * date on the fragment, saves the end date under end_date, logs the returned fields, and passes
 * cert_sn to installCert together with the loading dialog.
 */
package com.pribevik.weirongzi.fragment;

import android.app.Dialog;

import com.pribevik.weirongzi.StyleRes;
import com.pribevik.weirongzi.activity.BaseActivity;
import com.pribevik.weirongzi.dialog.ConfirmDialog2;
import com.pribevik.weirongzi.util.BaseResponseHandler;
import com.pribevik.weirongzi.util.Logger2;
import com.pribevik.weirongzi.util.PreferenceStore;

import org.json.JSONObject;

/** 申请证书返回 */
class CertApplyCallback extends BaseResponseHandler {
    final CertInstallFragment owner;

    CertApplyCallback(CertInstallFragment owner, BaseActivity activity) {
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
        // GT0019 gets its own dialog from the fragment, and every other code shows the raw
        // errorMsg.
        if ("GT0019".equals(errorCode)) {
            owner.showExpiredDialog();
        } else {
            final ConfirmDialog2 confirmDialog = new ConfirmDialog2(owner.getActivity(),
                    StyleRes.dialogTheme, errorMsg);
            confirmDialog.show();
        }
    }

    @Override
    protected void onObjectResult(JSONObject jsonObject) {
        owner.certData = jsonObject.optString("uk_cert_content");
        // certAlias holds the end_date value, which is the same string saved to preferences next.
        owner.certAlias = jsonObject.optString("end_date");
        PreferenceStore.getInstance(owner.getActivity()).putString2("end_date", owner
                .certAlias);
        Logger2.logMessage("申请证书成功->[uk_cert_content:" + jsonObject.optString("uk_cert_content") +
                "]-[cert_sn:" + jsonObject.optString("cert_sn") + "]-[error_msg:" +
                jsonObject.optString("error_msg") + "]");
        final BaseActivity activity = (BaseActivity) owner.getActivity();
        final Dialog loadingDialog = activity.loadingDialog;
        // The loading dialog is not closed on success but is passed on to installCert.
        owner.installCert(loadingDialog, jsonObject.optString("cert_sn"));
    }
}
