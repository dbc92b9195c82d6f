/*
 * One click handler shared by two CapitalMerge buttons, which it tells apart by object identity.
 */
package com.android.dazhihui.trade;

import android.view.View;

class CapitalMergeClickListener implements View.OnClickListener {
    final CapitalMerge capitalMerge;

    CapitalMergeClickListener(final CapitalMerge capitalMerge) {
        this.capitalMerge = capitalMerge;
    }

    @Override
    public void onClick(final View v) {
        // The detail button clears mainAccountVisible before showDetailLayout runs; the confirm
        // button calls mergeCapital; any other view is ignored.
        if (v == this.capitalMerge.mBtnShowDetail) {
            this.capitalMerge.mainAccountVisible = false;
            this.capitalMerge.showDetailLayout();
        } else if (v == this.capitalMerge.mBtnConfirm) {
            this.capitalMerge.mergeCapital();
        }
    }
}
