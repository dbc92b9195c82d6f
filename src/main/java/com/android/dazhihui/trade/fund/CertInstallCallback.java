package com.android.dazhihui.trade.fund;

import com.android.dazhihui.util.CertificateChecker;

/**
 * Result of installing the digital certificate: once installed the contract is signed with it,
 * a failure is shown.
 */
class CertInstallCallback implements CertificateChecker.CertInitListener {
    final FundSignAgreement agreement;
    final int initDigitCert;

    CertInstallCallback(FundSignAgreement agreement, int initDigitCert) {
        this.agreement = agreement;
        this.initDigitCert = initDigitCert;
    }

    @Override
    public void onSuccess() {
        agreement.signContract(initDigitCert);
    }

    @Override
    public void onFailed(String message) {
        if (agreement.progressDialog != null) {
            agreement.progressDialog.dismiss();
        }
        agreement.showMessage(message);
    }
}
