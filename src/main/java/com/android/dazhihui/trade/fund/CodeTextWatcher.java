package com.android.dazhihui.trade.fund;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Fund code box: a full six-digit code loads that fund's status; a partial code clears the fund
 * shown before and, after a short pause, looks up matching funds for the suggestion list.
 */
class CodeTextWatcher implements TextWatcher {
    final FundAIPEntrustEx entrust;

    CodeTextWatcher(FundAIPEntrustEx entrust) {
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
        String code = s.toString();
        if (entrust.isCodeComplete()) {
            entrust.hideAssociate();
            if (!code.equals(entrust.selectedFundCode)) {
                entrust.selectedFundCode = code;
                entrust.requestFundStatus();
            }
        } else {
            if (entrust.selectedFundCode != null && entrust.selectedFundCode.length() > 0) {
                entrust.resetForm();
            }
            if (code.trim().length() > 0) {
                entrust.scheduleSearch();
            } else {
                entrust.hideAssociate();
            }
        }
    }
}
