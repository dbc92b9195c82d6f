package com.android.dazhihui.view.main;

import android.view.View;

import com.android.dazhihui.model.MarketVo;

/**
 * Each click builds a new MarketVo titled 交易关注 (false, true, 107) and selects its child 0.
 */
class TradeFocusClickListener implements View.OnClickListener {
    final DecisionFragment fragment;

    TradeFocusClickListener(DecisionFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        new MarketVo("交易关注", false, true, 107).setCurrentChild(0);
    }
}
