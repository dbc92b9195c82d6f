/*
 * Dialog button handler for CertInstallFragment dialogs that only dismisses the dialog and leaves
 * the fragment's state untouched.
 */
package com.pribevik.weirongzi.fragment;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final CertInstallFragment owner;

    DismissClickListener(CertInstallFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
