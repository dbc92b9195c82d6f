/*
 * Positive button of the bind confirmation: passes the action fixed at construction to the
 * activity's startAccountAction.
 */
package com.android.dazhihui.view.userInfo;

import android.content.DialogInterface;

/** Confirmed binding of the chosen platform account. */
class BindConfirmListener implements DialogInterface.OnClickListener {
    final ThirdAccountInfo activity;
    /**
     * The action code given by whoever built the dialog.
     */
    private final int action;

    BindConfirmListener(ThirdAccountInfo activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startAccountAction(action);
    }
}
