/*
 * Steps the entrust price down by one tick on a click, then recomputes the shown buyable quantity
 * from myMoney. Both steps run only when a stock name is shown and a price has been entered.
 */
package com.android.dazhihui.trade;

import android.view.View;

import com.android.dazhihui.util.BaseFuction;

class MarEntrustPriceMinusListener implements View.OnClickListener {
    final MarEntrust entrust;

    MarEntrustPriceMinusListener(MarEntrust marEntrust) {
        this.entrust = marEntrust;
    }

    public void onClick(View view) {
        if (this.entrust.mNameTxt.getText().toString() != null && !this.entrust.mNameTxt.getText().toString().equals("") && this.entrust.mPriceEt.getText().toString() != null && !this.entrust.mPriceEt.getText().toString().equals("")) {
            double transStrToDouble = BaseFuction.getTransStrToDouble(this.entrust.mPriceEt.getText().toString());
            // A price of zero or less is left unchanged. The quantity refresh below then skips as
            // well, because it needs a positive price.
            if (transStrToDouble > 0.0d) {
                // mDecimalNum picks the tick: 2 steps by 0.01 with the pattern "0.00", 3 steps by
                // 0.001 with "0.000", and any other value steps by 0.01 with the screen's
                // strFormat.
                switch (this.entrust.mDecimalNum) {
                    case 2:
                        this.entrust.mPriceEt.setText(BaseFuction.getFormatString(transStrToDouble - 0.01d, "0.00"));
                        break;
                    case 3:
                        this.entrust.mPriceEt.setText(BaseFuction.getFormatString(transStrToDouble - 0.001d, "0.000"));
                        break;
                    default:
                        this.entrust.mPriceEt.setText(BaseFuction.getFormatString(transStrToDouble - 0.01d, this.entrust.strFormat));
                        break;
                }
                this.entrust.setPriceEtSelection();
            }
            // The buyable quantity is myMoney divided by the new price, truncated to whole lots of
            // 100. With myMoney 10000 and price 9.99: 10000 / 9.99 is about 1001, divided by 100
            // is 10.01, truncated to 10, shown as 1000.
            if (this.entrust.myMoney > 0.0d && BaseFuction.getTransStrToDouble(this.entrust.mPriceEt.getText().toString()) > 0.0d) {
                this.entrust.mCanOperateNumTxt.setText(new StringBuilder(String.valueOf(((int) ((this.entrust.myMoney / BaseFuction.getTransStrToDouble(this.entrust.mPriceEt.getText().toString())) / 100.0d)) * 100)).toString());
            }
        }
    }
}
