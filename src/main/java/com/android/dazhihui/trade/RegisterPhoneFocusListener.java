/*
 * Empties the registration page's phone field, et_phone2, whenever it gains focus; losing focus
 * leaves the entered number in place.
 */
package com.android.dazhihui.trade;

import android.view.View;

class RegisterPhoneFocusListener implements View.OnFocusChangeListener {

    final MobileVerifedPagerAdapter adapter;

    RegisterPhoneFocusListener(MobileVerifedPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.adapter.mobileVerifed.et_phone2.setText("");
        }
    }
}
