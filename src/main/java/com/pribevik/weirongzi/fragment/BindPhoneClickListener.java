/*
 * Positive-button handler of the phone-binding prompt built by LoanListCallback: it opens
 * ModifyPhoneNumberActivity with intent_modify set to 1, applies the app's transition animation,
 * then finishes the host activity through the fragment.
 */
package com.pribevik.weirongzi.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.pribevik.weirongzi.AnimRes;
import com.pribevik.weirongzi.activity.ModifyPhoneNumberActivity;

class BindPhoneClickListener implements DialogInterface.OnClickListener {
    final LoanListCallback callback;

    BindPhoneClickListener(LoanListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(callback.owner.getActivity(), ModifyPhoneNumberActivity
                .class);
        intent.putExtra("intent_modify", 1);
        callback.owner.startActivity(intent);
        // overridePendingTransition has to follow startActivity to apply to that transition.
        callback.owner.getActivity().overridePendingTransition(AnimRes.enterAnim, AnimRes.exitAnim);
        callback.owner.finishActivity();
    }
}
