/*
 * Negative button of the reset and restore-defaults confirmations of the data-clearing page;
 * clicking it only lets the dialog close.
 */
package com.android.dazhihui.view.main;

import android.content.DialogInterface;

class SettingThirdCloseDialogListener implements DialogInterface.OnClickListener {
    final SettingThirdScreen screen;

    SettingThirdCloseDialogListener(SettingThirdScreen screen) {
        this.screen = screen;
    }

    /**
     * Empty handler: this button changes no state.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
