/*
 * Cancel handler with the same effect as PublicMessageCancelDismissListener: it clears
 * Globe.sWarnPublicMess, then finishes the warning activity.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

class PublicMessageCancelListener implements DialogInterface.OnCancelListener {
    final PublicMessWarnActivity activity;

    PublicMessageCancelListener( PublicMessWarnActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Globe.sWarnPublicMess.clear();
        activity.finish();
    }
}
