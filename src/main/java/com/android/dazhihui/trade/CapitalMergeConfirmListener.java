/*
 * Dialog button handler that carries out the merge by calling CapitalMerge.doMergeCapital when
 * pressed.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class CapitalMergeConfirmListener implements DialogInterface.OnClickListener {
    final CapitalMerge capitalMerge;

    CapitalMergeConfirmListener(final CapitalMerge capitalMerge) {
        this.capitalMerge = capitalMerge;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        this.capitalMerge.doMergeCapital();
    }
}
