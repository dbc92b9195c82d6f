package com.android.dazhihui.view.login;

import com.pribevik.supportlib.module.fingerprint.FingerPrintLoginHelper;

/**
 * Result of one fingerprint authentication: a match closes the dialog and logs in the current
 * account; a failed match lets the user try again; an error closes the dialog with its message.
 */
class FingerPrintListener implements FingerPrintLoginHelper.Listener {
    final FingerPrintBackActivity activity;

    FingerPrintListener(FingerPrintBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucceeded() {
        activity.stopFingerPrintLogin();
        activity.startLogin();
    }

    @Override
    public void onFailed() {
        activity.showToast("指纹验证失败，请重试");
    }

    @Override
    public void onError(int code, CharSequence message) {
        activity.stopFingerPrintLogin();
        if (message != null) {
            activity.showToast(message.toString());
        }
    }
}
