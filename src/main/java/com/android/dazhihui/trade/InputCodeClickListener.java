/*
 * Unlike the text watcher, a code of the wrong length leaves queryCode and the table untouched. A
 * 6-character code resets paging (startId and lastStartId to 0), empties the table and scrolls it
 * back to the top before calling requestData(true).
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.Toast;

/**
 * 三板行情表代码栏的查询键：输入的代码满 6 位时从第一行重新查询，否则提示输入完整代码。
 */
class InputCodeClickListener implements View.OnClickListener {
    final ThreeMarketTableNew table;

    InputCodeClickListener(ThreeMarketTableNew table) {
        this.table = table;
    }

    @Override
    public void onClick(View view) {
        String code = this.table.inputCodeEdit.getText().toString();
        if (code.length() != 6) {
            Toast.makeText(this.table, "　　请输入完整的 6 位代码。", Toast.LENGTH_SHORT).show();
            return;
        }
        this.table.queryCode = code;
        this.table.startId = 0;
        this.table.lastStartId = 0;
        this.table.tableLayout.removeData();
        this.table.tableLayout.revertYPosition();
        this.table.requestData(true);
    }
}
