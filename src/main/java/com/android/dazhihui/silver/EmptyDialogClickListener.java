/*
 * Dialog click listener with an empty onClick, for a button that needs no action beyond what the
 * dialog itself does on a click.
 */
package com.android.dazhihui.silver;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    final ConditionOpenPositionScreen screen;

    EmptyDialogClickListener(ConditionOpenPositionScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
