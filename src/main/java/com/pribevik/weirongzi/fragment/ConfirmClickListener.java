/*
 * Dialog button handler whose only action is to ask CertInstallFragment to delete its certificate
 * through deleteCert.
 */
package com.pribevik.weirongzi.fragment;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final CertInstallFragment owner;

    ConfirmClickListener(CertInstallFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.deleteCert();
    }
}
