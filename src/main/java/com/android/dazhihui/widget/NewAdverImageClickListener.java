/*
 * Click listener that NewAdverView.AdverAdapter.getView attaches to each banner image, keeping a
 * reference to the adapter that created it.
 */
package com.android.dazhihui.widget;

import android.view.View;

/**
 * Holds the adapter it was created for.
 */
class NewAdverImageClickListener implements View.OnClickListener {
    final NewAdverView.AdverAdapter adapter;

    NewAdverImageClickListener(NewAdverView.AdverAdapter adverAdapter) {
        adapter = adverAdapter;
    }

    @Override
    public void onClick(View v) {
    }
}
