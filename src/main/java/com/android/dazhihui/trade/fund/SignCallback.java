package com.android.dazhihui.trade.fund;

import com.android.dazhihui.util.CertificateChecker;

/**
 * Result of signing the electronic signature agreement: on success the electronic contract step
 * follows, a failure is shown.
 */
class SignCallback implements CertificateChecker.CertInitListener {
    final FundSignAgreement agreement;

    SignCallback(FundSignAgreement agreement) {
        this.agreement = agreement;
    }

    @Override
    public void onSuccess() {
        if (agreement.progressDialog != null) {
            agreement.progressDialog.dismiss();
        }
        agreement.showStep(agreement.stepElectContract);
        agreement.setTradeTitle("电子合同签署");
    }

    @Override
    public void onFailed(String message) {
        if (agreement.progressDialog != null) {
            agreement.progressDialog.dismiss();
        }
        agreement.showMessage(message);
    }
}
