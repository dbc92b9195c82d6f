/*
 * Dialog button handler for CapitalMerge with an empty body, so pressing it does not merge
 * anything.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class CapitalMergeCancelListener implements DialogInterface.OnClickListener {
    final CapitalMerge capitalMerge;

    CapitalMergeCancelListener(final CapitalMerge capitalMerge) {
        this.capitalMerge = capitalMerge;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
    }
}
