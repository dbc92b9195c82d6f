package com.android.dazhihui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.obravan.dazhihui.R;

/**
 * Confirm for the hotline notice (type 42): calls the customer service number, then closes the
 * warning activity.
 */
class ContactConfirmListener implements DialogInterface.OnClickListener {
    final WarnActivity activity;

    ContactConfirmListener(WarnActivity warnActivity) {
        this.activity = warnActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // ACTION_CALL places the call directly and requires the CALL_PHONE permission.
        Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + this.activity.getString(R.string.phonenumber)));
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
