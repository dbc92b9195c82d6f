package com.android.dazhihui.trade.fund;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Amount box: the submit button follows whether both code and amount are filled in.
 */
class AmountTextWatcher implements TextWatcher {
    final FundAIPEntrustEx entrust;

    AmountTextWatcher(FundAIPEntrustEx entrust) {
        this.entrust = entrust;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        entrust.updateSubmitEnabled();
    }
}
