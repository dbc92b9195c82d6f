package com.android.dazhihui.view.main;

import android.view.View;

import com.android.dazhihui.model.MarketVo;

/**
 * Each click opens the table of a new MarketVo titled 阶段统计 (true, false, -100), its child 0 selected.
 */
class StageStatClickListener implements View.OnClickListener {
    final DecisionFragment fragment;

    StageStatClickListener(DecisionFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.openTable(new MarketVo("阶段统计", true, false, -100).setCurrentChild(0));
    }
}
