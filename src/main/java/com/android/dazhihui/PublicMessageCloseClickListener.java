/*
 * Button handler that discards every pending message in Globe.sWarnPublicMess and finishes the
 * PublicMessWarnActivity, whichever button was pressed.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

class PublicMessageCloseClickListener implements DialogInterface.OnClickListener {
    final PublicMessWarnActivity activity;

    PublicMessageCloseClickListener( PublicMessWarnActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Globe.sWarnPublicMess.clear();
        activity.finish();
    }
}
