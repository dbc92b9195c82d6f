/*
 * Watches the code field of FundMS and drives its quote lookup: each text change either stores the
 * full code and sends the quote query, or clears the market and the shown name and quantity.
 */
package com.android.dazhihui.trade;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 基金分拆/合并的代码输入：满 6 位即记下代码并查询行情（请求 2，其回复再查可操作数量），
 * 其余长度清掉上一个代码的名称、市场和可操作数量。
 */
class FundMSTextWatcher implements TextWatcher {
    final FundMS ms;

    FundMSTextWatcher(FundMS ms) {
        this.ms = ms;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only exactly 6 characters trigger a query; 5 or 7 characters both clear.
        if (s.length() == 6) {
            this.ms.mCode = s.toString();
            this.ms.sendQueryPrice();
        } else {
            this.ms.market = null;
            this.ms.mEname.setText("");
            this.ms.mEcan.setText("");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
