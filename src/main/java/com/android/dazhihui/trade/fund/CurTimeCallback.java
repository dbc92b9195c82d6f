package com.android.dazhihui.trade.fund;

import com.android.dazhihui.util.CertificateChecker;

/**
 * Result of the certificate check at the server time: with a valid certificate the contract is
 * signed at once, otherwise a certificate is installed first.
 */
class CurTimeCallback implements CertificateChecker.CertInitListener {
    final FundSignAgreement agreement;
    final int initDigitCert;

    CurTimeCallback(FundSignAgreement agreement, int initDigitCert) {
        this.agreement = agreement;
        this.initDigitCert = initDigitCert;
    }

    @Override
    public void onSuccess() {
        agreement.signContract(initDigitCert);
    }

    @Override
    public void onFailed(String message) {
        agreement.installCertificate(initDigitCert);
    }
}
