/*
 * When its dialog is cancelled, empties the global list of public warning messages,
 * Globe.sWarnPublicMess, and finishes the PublicMessWarnActivity.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

class PublicMessageCancelDismissListener implements DialogInterface.OnCancelListener {
    final PublicMessWarnActivity activity;

    PublicMessageCancelDismissListener( PublicMessWarnActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Globe.sWarnPublicMess.clear();
        activity.finish();
    }
}
