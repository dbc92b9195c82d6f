/*
 * Confirm button handler on the mobile verification pages; each press ends in
 * MobileVerifed.handleCommand.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class MobileLoginClickListener implements View.OnClickListener {

    final MobileVerifedPagerAdapter adapter;

    MobileLoginClickListener(MobileVerifedPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // In register mode 1 the keyboard is hidden first. It uses the password field's window
        // token, which instantiateItem sets only when it builds a page whose mode is not 0.
        if (this.adapter.mobileVerifed.registerMode == 1) {
            ((InputMethodManager) this.adapter.mobileVerifed.getSystemService("input_method")).hideSoftInputFromWindow(this.adapter.mobileVerifed.et_password.getWindowToken(), 0);
        }
        this.adapter.mobileVerifed.handleCommand();
    }
}
