/*
 * Dialog button handler with the same effect as the close handler: it clears the global public
 * message list and finishes the warning activity.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

class PublicMessageDismissClickListener implements DialogInterface.OnClickListener {
    final PublicMessWarnActivity activity;

    PublicMessageDismissClickListener( PublicMessWarnActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Globe.sWarnPublicMess.clear();
        activity.finish();
    }
}
