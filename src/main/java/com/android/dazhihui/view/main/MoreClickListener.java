/*
 * Click listener holding a section type: a click on the view with id moreTv calls the fragment's
 * changeToMore with that type, and clicks on any other view are ignored.
 */
package com.android.dazhihui.view.main;

import android.view.View;

import com.obravan.dazhihui.R;

class MoreClickListener implements View.OnClickListener {
    final NewGlobalMarketFragment fragment;
    private int type = 0;

    public MoreClickListener(NewGlobalMarketFragment newGlobalMarketFragment, int type) {
        this.fragment = newGlobalMarketFragment;
        this.type = type;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.moreTv:
                this.fragment.changeToMore(this.type);
                return;
            default:
                return;
        }
    }
}
