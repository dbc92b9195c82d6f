package com.android.dazhihui.trade.newstockbuy;

import com.android.dazhihui.util.CertificateChecker;

/**
 * The local certificate check after the warning was accepted: with a valid certificate the
 * caller is told the user confirmed and the page closes; otherwise the reason is shown with a
 * confirm button.
 */
class CertificateCheckListener implements CertificateChecker.CertInitListener {
    final RiskWarming warming;

    CertificateCheckListener(RiskWarming warming) {
        this.warming = warming;
    }

    @Override
    public void onSuccess() {
        if (warming.dialog != null) {
            warming.dialog.dismiss();
        }
        if (warming.callback != null) {
            warming.callback.onConfirm();
        }
        warming.finish();
    }

    @Override
    public void onFailed(String message) {
        warming.showProgressDialog(message, false, true, true);
    }
}
