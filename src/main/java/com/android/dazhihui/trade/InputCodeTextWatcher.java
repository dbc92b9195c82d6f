/*
 * Every text change overwrites queryCode and resets paging and the table contents, even for
 * partial codes, so the table is blank while typing. Only a 6-character code also calls
 * requestData(true) and hides the soft keyboard.
 */
package com.android.dazhihui.trade;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;

/**
 * 三板行情表的代码输入：满 6 位即按该代码从第一行重新查询并收起键盘，其余长度清空表格。
 */
class InputCodeTextWatcher implements TextWatcher {
    final ThreeMarketTableNew table;

    InputCodeTextWatcher(ThreeMarketTableNew table) {
        this.table = table;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.table.queryCode = s.toString();
        this.table.startId = 0;
        this.table.lastStartId = 0;
        this.table.tableLayout.removeData();
        this.table.tableLayout.revertYPosition();
        // postInvalidate schedules a redraw, so the emptied table shows even when no request
        // follows.
        this.table.tableLayout.postInvalidate();
        if (s.length() == 6) {
            this.table.requestData(true);
            ((InputMethodManager) this.table.getSystemService("input_method"))
                    .hideSoftInputFromWindow(this.table.inputCodeEdit.getWindowToken(), 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
