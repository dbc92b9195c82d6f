/*
 * Closes the clearing-settings dialog and finishes the one-click clearing activity, because
 * nothing can be cleared until order types are chosen.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

/**
 * 清仓设置框的“取消”：不设委托方式就不能清仓，关闭对话框并退出一键清仓页。
 */
class ClearSettingCancelListener implements DialogInterface.OnClickListener {
    final TradeBatchClearActivity activity;

    ClearSettingCancelListener(TradeBatchClearActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.finish();
    }
}
