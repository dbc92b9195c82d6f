package com.android.dazhihui.view.main;

import android.view.View;

import com.android.dazhihui.model.MarketVo;

class DdeDecisionClickListener implements View.OnClickListener {
    final DecisionFragment fragment;

    DdeDecisionClickListener(DecisionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Opens the table of the market with this label, flags true/false and -100, its child 0.
        fragment.openTable(new MarketVo("DDE决策", true, false, -100).setCurrentChild(0));
    }
}
