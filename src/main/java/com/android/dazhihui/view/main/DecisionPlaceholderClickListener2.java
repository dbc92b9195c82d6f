package com.android.dazhihui.view.main;

import android.view.View;

class DecisionPlaceholderClickListener2 implements View.OnClickListener {
    final DecisionFragment fragment;

    DecisionPlaceholderClickListener2(DecisionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
