/*
 * Click handler for the decision fragment whose body is empty, so every click is ignored.
 */
package com.android.dazhihui.view.main;

import android.view.View;

class DecisionPlaceholderClickListener implements View.OnClickListener {
    final DecisionFragment fragment;

    DecisionPlaceholderClickListener(DecisionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
