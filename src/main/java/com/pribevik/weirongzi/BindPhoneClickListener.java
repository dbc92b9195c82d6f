/*
 * Handles the positive button of the phone-binding prompt raised by LoanListCallback. It opens
 * ModifyPhoneNumberActivity with the extra intent_modify set to 1, then applies the shared exit
 * transition.
 */
package com.pribevik.weirongzi;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.pribevik.weirongzi.activity.ModifyPhoneNumberActivity;

class BindPhoneClickListener implements DialogInterface.OnClickListener {
    private final Context context;

    final LoanListCallback parent;

    BindPhoneClickListener(LoanListCallback parent, Context context) {
        this.parent = parent;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(context, ModifyPhoneNumberActivity.class);
        intent.putExtra("intent_modify", 1);
        // The transition call after this casts context to Activity, so this listener must be built
        // with an Activity context.
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(AnimRes.animExit, AnimRes.animExitBack);
    }
}
