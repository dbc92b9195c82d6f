/*
 * Handles the negative button of LoanListCallback's phone-binding prompt; it only closes the
 * dialog it belongs to.
 */
package com.pribevik.weirongzi;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final LoanListCallback parent;

    DismissClickListener(LoanListCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
