package com.android.dazhihui.view.main;

import android.view.View;

import com.android.dazhihui.model.MarketVo;

/**
 * Each click opens the table of a new MarketVo titled 交易关注 (false, true, 107), its child 0 selected.
 */
class TradeFocusClickListener implements View.OnClickListener {
    final DecisionFragment fragment;

    TradeFocusClickListener(DecisionFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.openTable(new MarketVo("交易关注", false, true, 107).setCurrentChild(0));
    }
}
