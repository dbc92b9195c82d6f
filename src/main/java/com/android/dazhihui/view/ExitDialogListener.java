/*
 * Dialog button listener that finishes the owner's screen activity, whichever button was pressed.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

/**
 * The which argument is ignored, so every button of the dialog closes the screen.
 */
class ExitDialogListener implements DialogInterface.OnClickListener {

    final BoundBankCardHandler owner;

    ExitDialogListener(BoundBankCardHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.screen.finish();
    }
}
