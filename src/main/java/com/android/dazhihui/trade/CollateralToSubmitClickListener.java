/*
 * Validates the collateral transfer form and shows an alert for the first missing input. Otherwise
 * it shows a confirmation dialog, and that dialog's positive button sends the request through
 * CollateralToConfirmListener.
 */
package com.android.dazhihui.trade;

import android.app.AlertDialog;
import android.view.View;

import com.obravan.dazhihui.R;

class CollateralToSubmitClickListener implements View.OnClickListener {
    final CollateralTo collateralTo;

    CollateralToSubmitClickListener(final CollateralTo collateralTo) {
        this.collateralTo = collateralTo;
    }

    @Override
    public void onClick(final View v) {
        // The stock code is checked before the quantity, so each click shows at most one alert,
        // and each alert has a single button.
        if (this.collateralTo.stockCode.getText().length() == 0) {
            new AlertDialog.Builder(this.collateralTo).setTitle("\u63d0\u793a").setMessage("\u8bf7\u8f93\u5165\u8bc1\u5238\u4ee3\u7801\uff01").setPositiveButton(R.string.confirm, new CollateralToStockEmptyListener(this)).show();
        } else if (this.collateralTo.intoNum.getText().length() == 0) {
            new AlertDialog.Builder(this.collateralTo).setTitle("\u63d0\u793a").setMessage("\u8bf7\u8f93\u5165" + this.collateralTo.actonString + "\u6570\u91cf\uff01").setPositiveButton(R.string.confirm, new CollateralToAmountEmptyListener(this)).show();
        } else {
            // The summary uses getStockAccount()[1], the code field rather than the stockCode text
            // box, the stockName text and the quantity; actonString is spliced into a label here
            // and into the title below.
            final String message = "\u80a1\u4e1c\u4ee3\u7801\uff1a" + this.collateralTo.getStockAccount()[1] + "\n" + "\u8bc1\u5238\u4ee3\u7801\uff1a" + this.collateralTo.code + "\n" + "\u8bc1\u5238\u540d\u79f0\uff1a" + this.collateralTo.stockName.getText().toString() + "\n" + this.collateralTo.actonString + "\u6570\u91cf\uff1a" + this.collateralTo.intoNum.getText().toString();
            new AlertDialog.Builder(this.collateralTo).setTitle("\u60a8\u786e\u8ba4" + this.collateralTo.actonString + "\u5417\uff1f").setMessage(message).setPositiveButton(R.string.confirm, new CollateralToConfirmListener(this)).setNegativeButton(R.string.cancel, new CollateralToCancelListener(this)).show();
        }
    }
}
