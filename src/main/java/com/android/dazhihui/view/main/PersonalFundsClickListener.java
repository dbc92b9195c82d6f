package com.android.dazhihui.view.main;

import android.view.View;

import com.android.dazhihui.model.MarketVo;

class PersonalFundsClickListener implements View.OnClickListener {
    final DecisionFragment fragment;

    PersonalFundsClickListener(DecisionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Builds a MarketVo with this label, flags true/false and -100, then selects child 0.
        new MarketVo("个股资金", true, false, -100).setCurrentChild(0);
    }
}
