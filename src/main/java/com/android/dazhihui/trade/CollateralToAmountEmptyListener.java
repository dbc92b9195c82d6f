/*
 * Positive button of the missing-quantity alert shown by the collateral submit listener; its body
 * is empty, so the alert just closes.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class CollateralToAmountEmptyListener implements DialogInterface.OnClickListener {
    final CollateralToSubmitClickListener collateralListener;

    CollateralToAmountEmptyListener(final CollateralToSubmitClickListener collateralListener) {
        this.collateralListener = collateralListener;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
    }
}
