/*
 * Click listener holding a DecisionFragment whose onClick body is empty, so a tap on its view does
 * nothing.
 */
package com.android.dazhihui.view.main;

import android.view.View;

class EmptyDecisionClickListener implements View.OnClickListener {
    final DecisionFragment fragment;

    EmptyDecisionClickListener(DecisionFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }

}
