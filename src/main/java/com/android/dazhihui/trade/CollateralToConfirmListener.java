/*
 * Positive button of the collateral confirm dialog. It sends the transform request, then clears
 * the stock code field and resets the rest of the form, in that order, so the request goes out
 * before the inputs are cleared.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class CollateralToConfirmListener implements DialogInterface.OnClickListener {
    final CollateralToSubmitClickListener collateralListener;

    CollateralToConfirmListener(final CollateralToSubmitClickListener collateralListener) {
        this.collateralListener = collateralListener;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        this.collateralListener.collateralTo.sendTransform();
        this.collateralListener.collateralTo.stockCode.setText("");
        this.collateralListener.collateralTo.resetData();
    }
}
