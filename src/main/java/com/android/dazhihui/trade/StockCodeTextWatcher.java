/*
 * Drives CollateralTo from the collateral-transfer code box: on each text change it either takes a
 * six-character code and starts its name query, or clears the code and the data on screen.
 */
package com.android.dazhihui.trade;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 担保品划转的证券代码输入：满 6 位即记下代码并查询名称（其回复再查可划转数量），
 * 不足 6 位则清空名称与数量。
 */
class StockCodeTextWatcher implements TextWatcher {
    final CollateralTo collateralTo;

    StockCodeTextWatcher(CollateralTo collateralTo) {
        this.collateralTo = collateralTo;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the length is checked, so any six characters count, pasted ones included; seven or
        // more fall to the reset branch.
        if (s.length() == 6) {
            this.collateralTo.code = s.toString();
            this.collateralTo.sendCode();
        } else {
            this.collateralTo.code = "";
            this.collateralTo.resetData();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
