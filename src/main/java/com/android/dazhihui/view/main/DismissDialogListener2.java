package com.android.dazhihui.view.main;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener {
    final SettingThirdScreen screen;

    DismissDialogListener2(SettingThirdScreen screen) {
        this.screen = screen;
    }

    /**
     * Empty handler: this button changes no state.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
