/*
 * Passes a dialog cancel on to the fingerprint helper that FingerPrintBackActivity holds. When
 * that helper is null, no authentication is running and the cancel does nothing.
 */
package com.android.dazhihui.view.login;

import android.content.DialogInterface;

/**
 * Cancelling the fingerprint dialog stops the running authentication.
 */
class CancelDialogListener implements DialogInterface.OnCancelListener {
    final FingerPrintBackActivity activity;

    CancelDialogListener(FingerPrintBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (activity.fingerPrintLogin != null) {
            activity.fingerPrintLogin.cancelAuthenticate();
        }
    }
}
