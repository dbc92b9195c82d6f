/*
 * Decides, after the certificate list query, whether login can go on with a local certificate. A
 * missing certificate_list sends the user to the certificate install screen. Otherwise CertHelper
 * looks for a valid serial in the list, using the stored systime. A serial that is found is
 * written to both AppConfig.certSerial and AppConfig.certSn, and login goes on through
 * loginWithCert with the still-open dialog. If no serial is found, the user also goes to the
 * install screen.
 */
package com.pribevik.weirongzi.activity;

import android.app.Dialog;
import android.content.Intent;

import com.pribevik.weirongzi.AppConfig;
import com.pribevik.weirongzi.util.BaseResponseHandler;
import com.pribevik.weirongzi.util.CertHelper;
import com.pribevik.weirongzi.util.Logger2;
import com.pribevik.weirongzi.util.PreferenceStore;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 本地证书检测回调
 */
class LocalCertCheckCallback extends BaseResponseHandler {

    final MainActivity activity;
    private final Dialog dialog;

    LocalCertCheckCallback(MainActivity activity, BaseActivity base, Dialog dialog) {
        super(base);
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    protected void handleError(String errorCode, String errorMsg) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        super.handleError(errorCode, errorMsg);
        Logger2.logDebug("checkLocalCert", errorMsg);
    }

    @Override
    protected void onObjectResult(JSONObject response) {
        JSONArray certListArr = response.optJSONArray("certificate_list");
        if (certListArr == null || "null".equals(certListArr)) {
            // 启动证书安装页面
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            Intent intent = new Intent(activity, CertInstallActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(com.pribevik.weirongzi.AnimRes.animExit, com.pribevik.weirongzi.AnimRes.animExitBack);
            // Returning here keeps the serial lookup from running on a null array.
            return;
        }
        String serial = CertHelper.getInstance().findValidSerial(activity.getApplicationContext(), certListArr,
                PreferenceStore.getInstance(activity.getApplicationContext()).getString("systime"));
        if (serial != null) {
            AppConfig.certSerial = serial;
            AppConfig.certSn = serial;
            activity.loginWithCert(dialog);
        } else {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            Intent intent = new Intent(activity, CertInstallActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(com.pribevik.weirongzi.AnimRes.animExit, com.pribevik.weirongzi.AnimRes.animExitBack);
        }
    }
}
