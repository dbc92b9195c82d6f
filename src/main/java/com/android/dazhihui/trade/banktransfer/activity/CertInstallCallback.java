/*
 * Receives the outcome of the certificate installation. In both cases it first dismisses the
 * loading dialog.
 */
package com.android.dazhihui.trade.banktransfer.activity;

import android.widget.Toast;

import com.android.dazhihui.util.CertificateChecker;

/**
 * Result of installing the certificate: on success the screen returns RESULT_OK, a failure is
 * shown.
 */
class CertInstallCallback implements CertificateChecker.CertInitListener {
    final HttxCertInstallActivity activity;

    CertInstallCallback(HttxCertInstallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.dismissNetLoadingDialog();
        Toast.makeText(activity, "证书安装成功", Toast.LENGTH_SHORT).show();
        // RESULT_OK is set before finish so the launching screen learns of the install. On failure
        // the screen stays open for another attempt.
        activity.setResult(HttxCertInstallActivity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onFailed(String message) {
        activity.dismissNetLoadingDialog();
        activity.showMessage(message);
    }
}
