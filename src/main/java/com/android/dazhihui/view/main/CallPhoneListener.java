/*
 * Click handler that places a phone call to the number held in the phonenumber string resource.
 */
package com.android.dazhihui.view.main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obravan.dazhihui.R;

class CallPhoneListener implements View.OnClickListener {
    final SettingThirdScreen screen;

    CallPhoneListener(SettingThirdScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        // ACTION_CALL dials at once with no dialer step, so startActivity needs the CALL_PHONE
        // permission to succeed.
        Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + this.screen.getString(R.string.phonenumber)));
        this.screen.startActivity(intent);
    }
}
