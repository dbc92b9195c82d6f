/*
 * The dialog is closed first, then the follow-up is handed to OTCMenu.queryFundAccountStatus; this
 * listener sends no request itself.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

/**
 * OTC 页风险揭示书的确定键：签署揭示书（12164），回复后出开户确认信息。
 */
class OTCRiskDisclosureListener implements DialogInterface.OnClickListener {
    final OTCMenu menu;

    OTCRiskDisclosureListener(OTCMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.menu.queryFundAccountStatus();
    }
}
