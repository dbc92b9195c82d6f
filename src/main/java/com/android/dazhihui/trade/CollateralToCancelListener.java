/*
 * Cancel button of the collateral-transfer confirmation. Its onClick body is empty, so pressing it
 * submits nothing.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

/**
 * 担保品划转确认框的取消键：不提交，只关闭对话框。
 */
class CollateralToCancelListener implements DialogInterface.OnClickListener {
    final CollateralToSubmitClickListener collateralListener;

    CollateralToCancelListener(final CollateralToSubmitClickListener collateralListener) {
        this.collateralListener = collateralListener;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
    }
}
