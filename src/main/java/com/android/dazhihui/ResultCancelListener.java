/*
 * Lets a caller that started the warning activity for a result learn that the user declined; no
 * result data is attached.
 */
package com.android.dazhihui;

import android.app.Activity;
import android.content.DialogInterface;

class ResultCancelListener implements DialogInterface.OnClickListener {
    final WarnActivity activity;

    ResultCancelListener(WarnActivity warnActivity) {
        this.activity = warnActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // RESULT_CANCELED is returned to the caller before closing.
        this.activity.setResult(Activity.RESULT_CANCELED, null);
        this.activity.finish();
    }
}
