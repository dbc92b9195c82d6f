/*
 * Position 0 sends MarginArg.SIMPLE_BUY and any other position sends SIMPLE_SELL, so every entry
 * past the first would open as a sell; the value goes under MarginArg.MARK.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * 担保品交易菜单：普通买入 / 普通卖出都进融资融券委托页 MarEntrust，以交易类别 101 / 102 区分。
 */
class MarColTradeItemListener implements AdapterView.OnItemClickListener {
    final MarColTrade trade;

    MarColTradeItemListener(MarColTrade trade) {
        this.trade = trade;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putInt(MarginArg.MARK, position == 0 ? MarginArg.SIMPLE_BUY : MarginArg.SIMPLE_SELL);
        this.trade.changeTo(MarEntrust.class, bundle);
    }
}
