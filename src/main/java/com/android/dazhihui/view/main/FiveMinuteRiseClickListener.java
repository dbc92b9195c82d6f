package com.android.dazhihui.view.main;

import android.view.View;

import com.android.dazhihui.model.MarketVo;

class FiveMinuteRiseClickListener implements View.OnClickListener {
    final DecisionFragment fragment;

    FiveMinuteRiseClickListener(DecisionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Opens the table of the market with this label, flags true/false and -100, its child 0.
        fragment.openTable(new MarketVo("5分钟涨幅", true, false, -100).setCurrentChild(0));
    }
}
