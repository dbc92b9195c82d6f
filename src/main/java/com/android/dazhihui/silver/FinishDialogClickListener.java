/*
 * Dialog button listener that, whatever button index it receives, finishes the condition screen
 * and then dismisses the dialog that was clicked.
 */
package com.android.dazhihui.silver;

import android.content.DialogInterface;

class FinishDialogClickListener implements DialogInterface.OnClickListener {
    final ConditionOpenPositionScreen screen;

    FinishDialogClickListener(ConditionOpenPositionScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        screen.finish();
        dialogInterface.dismiss();
    }
}
