/*
 * Confirm button handler that returns RESULT_OK with a "confirm" extra of true to the activity
 * that started WarnActivity, then finishes it.
 */
package com.android.dazhihui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class WarnConfirmClickListener implements DialogInterface.OnClickListener {

    final WarnActivity warnActivity;

    WarnConfirmClickListener( WarnActivity wa ) {
        this.warnActivity = wa;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent i = new Intent();
        Bundle b = new Bundle();
        b.putBoolean("confirm", true);
        i.putExtras(b);
        // Confirm and reject both use RESULT_OK, so callers must read the confirm boolean rather
        // than the result code.
        warnActivity.setResult(Activity.RESULT_OK, i);
        warnActivity.finish();
    }
}
