package com.android.dazhihui.widget;

import android.view.View;

/**
 * Holds the adapter it was created for.
 */
class AdverClickListener2 implements View.OnClickListener {
    final NewAdverView.AdverAdapter adapter;

    AdverClickListener2(NewAdverView.AdverAdapter adverAdapter) {
        adapter = adverAdapter;
    }

    @Override
    public void onClick(View v) {
    }
}
