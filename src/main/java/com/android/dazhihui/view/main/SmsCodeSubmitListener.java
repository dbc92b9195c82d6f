/*
 * Click handler that accepts an SMS code of exactly 6 characters, stores it as the screen's
 * checkNumber and then sends the check; other lengths are ignored.
 */
package com.android.dazhihui.view.main;

import android.view.View;

class SmsCodeSubmitListener implements View.OnClickListener {
    final SettingThirdScreen screen;

    SmsCodeSubmitListener(SettingThirdScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        String sms = this.screen.et_sms.getText().toString();
        if (sms.length() == 6) {
            this.screen.checkNumber = sms;
            this.screen.sendCheck();
        }
    }
}
