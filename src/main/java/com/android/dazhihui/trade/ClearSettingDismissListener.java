/*
 * Redraws the clearing list once the settings dialog closes, so the rows reflect the newly chosen
 * order types.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

/**
 * 清仓设置框关闭后，列表按新的委托方式重画。
 */
class ClearSettingDismissListener implements DialogInterface.OnDismissListener {
    final TradeBatchClearActivity activity;

    ClearSettingDismissListener(TradeBatchClearActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // If no adapter has been set yet, the redraw is skipped instead of failing.
        if (this.activity.adapter != null) {
            this.activity.adapter.notifyDataSetChanged();
        }
    }
}
