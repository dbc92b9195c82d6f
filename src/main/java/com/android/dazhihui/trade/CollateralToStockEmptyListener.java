/*
 * Positive button of the missing stock code alert shown by the collateral submit listener; the
 * empty body means the alert simply closes.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class CollateralToStockEmptyListener implements DialogInterface.OnClickListener {
    final CollateralToSubmitClickListener collateralListener;

    CollateralToStockEmptyListener(final CollateralToSubmitClickListener collateralListener) {
        this.collateralListener = collateralListener;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
    }
}
