/*
 * Steps the order price on the NewStockBuy form up by one tick sized by mDecimalNum, but only
 * while a stock name is shown.
 */
package com.android.dazhihui.trade;

import android.view.View;

import com.android.dazhihui.util.BaseFuction;

class IncreasePriceClickListener implements View.OnClickListener {

    final NewStockBuy stockBuy;

    IncreasePriceClickListener(NewStockBuy stockBuy) {
        this.stockBuy = stockBuy;
    }

    @Override
    public void onClick(View v) {
        if (!(this.stockBuy.mNameTxt.getText().toString() == null || this.stockBuy.mNameTxt.getText().toString().equals(""))) {
            double num;
            // An empty price is seeded at 0.01, whatever the decimal count is.
            if (this.stockBuy.mPriceEt.getText().toString() == null || this.stockBuy.mPriceEt.getText().toString().equals("")) {
                this.stockBuy.mPriceEt.setText("0.01");
            } else {
                num = BaseFuction.getTransStrToDouble(this.stockBuy.mPriceEt.getText().toString());
                // Two decimals add 0.01 (9.99 becomes 10.00) and three add 0.001 (0.999 becomes
                // 1.000); any other count adds 0.01 and uses strFormat as the pattern.
                switch (this.stockBuy.mDecimalNum) {
                    case 2:
                        this.stockBuy.mPriceEt.setText(BaseFuction.getFormatString(0.01d + num, "0.00"));
                        break;
                    case 3:
                        this.stockBuy.mPriceEt.setText(BaseFuction.getFormatString(0.001d + num, "0.000"));
                        break;
                    default:
                        this.stockBuy.mPriceEt.setText(BaseFuction.getFormatString(0.01d + num, this.stockBuy.strFormat));
                        break;
                }
            }
            // Unlike the decrease handler, this one resets the cursor even when the price was just
            // seeded from empty.
            this.stockBuy.setPriceEtSelection();
            if (this.stockBuy.myMoney > 0.0d) {
                Double.valueOf(BaseFuction.getTransStrToDouble(this.stockBuy.mPriceEt.getText().toString()));
            }
        }
    }
}
