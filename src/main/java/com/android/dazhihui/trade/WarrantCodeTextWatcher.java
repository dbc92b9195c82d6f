/*
 * Watches the warrant code field and acts only in onTextChanged, once after each edit.
 */
package com.android.dazhihui.trade;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 权证行权代码输入：满 6 位即记下代码并查询行情（其回复再查可行权数量），
 * 其余长度清掉上一个代码的市场与数据。
 */
class WarrantCodeTextWatcher implements TextWatcher {
    final Warrant warrant;

    WarrantCodeTextWatcher(Warrant warrant) {
        this.warrant = warrant;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Exactly 6 characters triggers a query. Typing a 7th character or deleting one goes to
        // cleanData, so any edit away from length 6 discards the earlier result.
        if (s.length() == 6) {
            this.warrant.code = s.toString();
            this.warrant.sendQueryPrice();
        } else {
            this.warrant.cleanData();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
