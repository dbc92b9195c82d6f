/*
 * Closes the dialog shown after a partial failure and calls activity.initData(), so the clearing
 * list is fetched again after the orders were sent.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

/**
 * 清仓结果框（部分清仓委托失败）的确定键：关闭对话框并重新载入可清仓列表。
 */
class ClearResultConfirmListener implements DialogInterface.OnClickListener {
    final TradeBatchClearActivity activity;

    ClearResultConfirmListener(TradeBatchClearActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.initData();
    }
}
