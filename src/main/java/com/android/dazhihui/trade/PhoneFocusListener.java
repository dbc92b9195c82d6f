/*
 * Empties the login page's phone field, et_phone, each time it gains focus; losing focus leaves
 * the text as it is.
 */
package com.android.dazhihui.trade;

import android.view.View;

class PhoneFocusListener implements View.OnFocusChangeListener {

    final MobileVerifedPagerAdapter adapter;

    PhoneFocusListener(MobileVerifedPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.adapter.mobileVerifed.et_phone.setText("");
        }
    }
}
