package com.android.dazhihui.view.main;

import android.view.View;

import com.android.dazhihui.model.MarketVo;

/**
 * Each click builds a new MarketVo titled 阶段统计 (true, false, -100) and selects its child 0.
 */
class StageStatClickListener implements View.OnClickListener {
    final DecisionFragment fragment;

    StageStatClickListener(DecisionFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        new MarketVo("阶段统计", true, false, -100).setCurrentChild(0);
    }
}
