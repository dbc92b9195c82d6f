/*
 * Steps the entrust price up by one tick on a click when a stock name is shown, then recomputes
 * the buyable quantity from myMoney.
 */
package com.android.dazhihui.trade;

import android.view.View;

import com.android.dazhihui.util.BaseFuction;

class MarEntrustPricePlusListener implements View.OnClickListener {
    final MarEntrust entrust;

    MarEntrustPricePlusListener(MarEntrust marEntrust) {
        this.entrust = marEntrust;
    }

    public void onClick(View view) {
        if (this.entrust.mNameTxt.getText().toString() != null && !this.entrust.mNameTxt.getText().toString().equals("")) {
            double transStrToDouble;
            // An empty price starts at 0.01 whatever mDecimalNum is, so a three-decimal stock
            // begins at 0.01 rather than 0.001.
            if (this.entrust.mPriceEt.getText().toString() == null || this.entrust.mPriceEt.getText().toString().equals("")) {
                this.entrust.mPriceEt.setText("0.01");
            } else {
                transStrToDouble = BaseFuction.getTransStrToDouble(this.entrust.mPriceEt.getText().toString());
                // Unlike the minus button, this path has no lower-bound check. The tick is 0.01
                // for mDecimalNum 2, 0.001 for 3, and 0.01 with strFormat otherwise; for example,
                // 3.455 with 3 decimals becomes 3.456.
                switch (this.entrust.mDecimalNum) {
                    case 2:
                        this.entrust.mPriceEt.setText(BaseFuction.getFormatString(transStrToDouble + 0.01d, "0.00"));
                        break;
                    case 3:
                        this.entrust.mPriceEt.setText(BaseFuction.getFormatString(transStrToDouble + 0.001d, "0.000"));
                        break;
                    default:
                        this.entrust.mPriceEt.setText(BaseFuction.getFormatString(transStrToDouble + 0.01d, this.entrust.strFormat));
                        break;
                }
            }
            this.entrust.setPriceEtSelection();
            // Buyable quantity is myMoney / price / 100, truncated, times 100. With myMoney 5000
            // and price 3.30: 5000 / 3.30 is 1515.15, divided by 100 is 15.15, truncated to 15,
            // shown as 1500.
            if (this.entrust.myMoney > 0.0d && BaseFuction.getTransStrToDouble(this.entrust.mPriceEt.getText().toString()) > 0.0d) {
                this.entrust.mCanOperateNumTxt.setText(new StringBuilder(String.valueOf(((int) ((this.entrust.myMoney / BaseFuction.getTransStrToDouble(this.entrust.mPriceEt.getText().toString())) / 100.0d)) * 100)).toString());
            }
        }
    }
}
