/*
 * On confirmation, whichever button was pressed, empties both the free stock and the later stock
 * lists by replacing them with new vectors, then saves each list.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

import com.android.dazhihui.Globe;
import com.android.dazhihui.util.Functions;

import java.util.Vector;

class SettingClearDialogListener implements DialogInterface.OnClickListener {
    final SettingScreen screen;

    SettingClearDialogListener(SettingScreen screen) {
        this.screen = screen;
    }

    public void onClick(DialogInterface dialog, int which) {
        Globe.vecFreeStock = new Vector<>();
        Globe.vecLaterStock = new Vector<>();
        Functions.saveFreeStock();
        Functions.saveLaterStock();
    }
}
