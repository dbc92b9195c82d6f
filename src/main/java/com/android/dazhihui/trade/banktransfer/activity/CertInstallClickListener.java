/*
 * Checks the form before installing. The trimmed text read through access$3700 must be non-empty,
 * and the box from access$4100 must be checked. Each failure shows its own toast and stops.
 */
package com.android.dazhihui.trade.banktransfer.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

/**
 * Confirm: with a password entered and the certificate agreement accepted, the certificate is
 * installed with that password.
 */
class CertInstallClickListener implements View.OnClickListener {
    final HttxCertInstallActivity activity;

    CertInstallClickListener(HttxCertInstallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String password = HttxCertInstallActivity.access$3700(activity).getText().toString().trim();
        // The text is trimmed first, so input made only of spaces counts as empty.
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(activity, "请输入交易密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!HttxCertInstallActivity.access$4100(activity).isChecked()) {
            Toast.makeText(activity, "请阅读并同意数字证书协议", Toast.LENGTH_SHORT).show();
            return;
        }
        // The text is passed through access$3800, and the result is handed to access$4000. Neither
        // call runs unless both checks passed.
        HttxCertInstallActivity.access$4000(activity, HttxCertInstallActivity.access$3800(activity, password));
    }
}
