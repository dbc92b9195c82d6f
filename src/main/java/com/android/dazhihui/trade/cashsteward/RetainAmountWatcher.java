package com.android.dazhihui.trade.cashsteward;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The retained amount is money: a dot may be followed by at most two digits, further digits are
 * dropped as they are typed (e.g. "1000.505" becomes "1000.50").
 */
class RetainAmountWatcher implements TextWatcher {
    final InfoDetailModify screen;

    RetainAmountWatcher(InfoDetailModify screen) {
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
        int dot = s.toString().indexOf('.');
        if (dot >= 0 && s.length() - dot - 1 > 2) {
            s.delete(dot + 3, s.length());
        }
    }
}
