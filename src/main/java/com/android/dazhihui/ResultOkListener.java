/*
 * Lets a caller that started the warning activity for a result learn that the user confirmed; no
 * result data is attached.
 */
package com.android.dazhihui;

import android.app.Activity;
import android.content.DialogInterface;

class ResultOkListener implements DialogInterface.OnClickListener {
    final WarnActivity activity;

    ResultOkListener(WarnActivity warnActivity) {
        this.activity = warnActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // RESULT_OK is returned to the caller before closing.
        this.activity.setResult(Activity.RESULT_OK, null);
        this.activity.finish();
    }
}
