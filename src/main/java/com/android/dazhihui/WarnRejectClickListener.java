/*
 * Reject handler that finishes WarnActivity with RESULT_OK and a "confirm" extra of false, so the
 * caller learns of the refusal from the extra and not from the result code.
 */
package com.android.dazhihui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class WarnRejectClickListener implements DialogInterface.OnClickListener {

    final WarnActivity warnActivity;

    WarnRejectClickListener( WarnActivity wa ) {
        this.warnActivity = wa;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent i = new Intent();
        Bundle b = new Bundle();
        b.putBoolean("confirm", false);
        i.putExtras(b);
        warnActivity.setResult(Activity.RESULT_OK, i);
        warnActivity.finish();
    }
}
