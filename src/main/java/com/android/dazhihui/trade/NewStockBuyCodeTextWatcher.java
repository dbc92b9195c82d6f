/*
 * Watches the stock code field on NewStockBuy. A six-character code triggers a price query; any
 * other length resets the state that depends on the code.
 */
package com.android.dazhihui.trade;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;

class NewStockBuyCodeTextWatcher implements TextWatcher {

    final NewStockBuy stockBuy;

    NewStockBuyCodeTextWatcher(NewStockBuy stockBuy) {
        this.stockBuy = stockBuy;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // At length 6 the code is stored and the price request sent, and then the keyboard is
        // hidden. The method returns early so nothing is cleared.
        if (s.length() == 6) {
            this.stockBuy.code = s.toString();
            this.stockBuy.sendQueryPrice();
            ((InputMethodManager) this.stockBuy.getSystemService("input_method")).hideSoftInputFromWindow(this.stockBuy.mCodeEt.getWindowToken(), 0);
            return;
        }
        // Text of any other length restores the account adapter, drops the market, empties
        // buyAmountText and upLimitText, clears code data and resets onlyone to 0.
        this.stockBuy.mAccountSpinner.setAdapter(this.stockBuy.adapter);
        this.stockBuy.market = null;
        this.stockBuy.priceEdited = false;
        this.stockBuy.buyAmountText.setText("");
        this.stockBuy.upLimitText.setText("");
        this.stockBuy.clearAllDataInCode();
        this.stockBuy.onlyone = 0;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
