/*
 * Toggles the selection of a clearing-list row when it is tapped, then redraws the activity's
 * list.
 */
package com.android.dazhihui.trade;

import android.view.View;

import com.android.dazhihui.pojo.TradeSimpleInfo;

/**
 * 清仓列表的一行：可清仓的行点一下切换是否选中，不可清仓的行不响应。
 */
class ClearItemClickListener implements View.OnClickListener {
    final TradeBatchClearActivity activity;
    private final TradeSimpleInfo info;

    ClearItemClickListener(TradeBatchClearActivity activity, TradeSimpleInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        // Taps on rows whose isCancelable() is false are ignored, so those rows can never become
        // selected for clearing.
        if (this.info.isCancelable()) {
            this.info.setSelected(!this.info.isSelected());
            // The selection flag lives on the row object, and notifying the adapter makes the
            // redrawn list show the new state.
            this.activity.adapter.notifyDataSetChanged();
        }
    }
}
