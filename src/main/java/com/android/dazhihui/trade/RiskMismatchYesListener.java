/*
 * Closes the dialog, then passes the product record from the mismatch check to
 * OTCMenu.navigateEntrust once the client confirms.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

import java.util.Hashtable;

/**
 * 风险等级不匹配提示的“是”：客户坚持委托，照常进入该产品的委托页。
 */
class RiskMismatchYesListener implements DialogInterface.OnClickListener {
    final OTCMenu menu;
    /**
     * The Hashtable given at construction; the same object reference is handed on.
     */
    private final Hashtable<String, String> record;

    RiskMismatchYesListener(OTCMenu menu, Hashtable<String, String> record) {
        this.menu = menu;
        this.record = record;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.menu.navigateEntrust(this.record);
    }
}
