/*
 * Passes the number field's whole text to the screen after every edit, so the save button state
 * follows it.
 */
package com.android.dazhihui.trade.newstockbuy;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The save button follows whether the new number has eleven characters.
 */
class PhoneNumberWatcher implements TextWatcher {
    final NewStockModifyPhoneNum screen;

    PhoneNumberWatcher(NewStockModifyPhoneNum screen) {
        this.screen = screen;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Deletions and pastes land here too, each time with the full current text.
        screen.updateButtonState(s.toString());
    }
}
