/*
 * Negative-button handler of the phone-binding prompt: it closes the dialog and then finishes the
 * host activity through the fragment, ending the flow there.
 */
package com.pribevik.weirongzi.fragment;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final LoanListCallback callback;

    CancelClickListener(LoanListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        callback.owner.finishActivity();
    }
}
