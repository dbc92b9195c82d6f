/*
 * Positive button of the phone binding alert. It opens the phone number change screen with
 * intent_modify 1 and plays the exit animation, reaching the activity through the owning
 * PhoneBindCheckCallback.
 */
package com.pribevik.weirongzi.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 手机号绑定确认监听器
 */
class PhoneBindConfirmListener implements DialogInterface.OnClickListener {

    final PhoneBindCheckCallback parent;

    PhoneBindConfirmListener(PhoneBindCheckCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(parent.activity, com.pribevik.weirongzi.activity.ModifyPhoneNumberActivity.class);
        intent.putExtra("intent_modify", 1);
        parent.activity.startActivity(intent);
        parent.activity.overridePendingTransition(com.pribevik.weirongzi.AnimRes.animExit, com.pribevik.weirongzi.AnimRes.animExitBack);
    }
}
