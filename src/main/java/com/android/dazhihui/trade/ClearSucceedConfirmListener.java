/*
 * Closes the dialog shown after all clearing orders went out, then calls activity.initData() so
 * the clearing list is loaded again.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

/**
 * 清仓结果框（全部清仓委托已提交）的确定键：关闭对话框并重新载入可清仓列表。
 */
class ClearSucceedConfirmListener implements DialogInterface.OnClickListener {
    final TradeBatchClearActivity activity;

    ClearSucceedConfirmListener(TradeBatchClearActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.initData();
    }
}
