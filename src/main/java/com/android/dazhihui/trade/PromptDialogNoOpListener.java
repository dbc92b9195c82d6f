/*
 * Dialog button handler holding an AccountSignSubmitListener. Its onClick is empty, so the button
 * triggers nothing further here.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class PromptDialogNoOpListener implements DialogInterface.OnClickListener {

    final AccountSignSubmitListener listener;

    PromptDialogNoOpListener(AccountSignSubmitListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
