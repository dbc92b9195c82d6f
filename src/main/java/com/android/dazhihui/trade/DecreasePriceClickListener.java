/*
 * Steps the order price on the NewStockBuy form down by one tick. Both the tick size and the
 * display pattern follow the decimal count held in mDecimalNum.
 */
package com.android.dazhihui.trade;

import android.view.View;

import com.android.dazhihui.util.BaseFuction;

class DecreasePriceClickListener implements View.OnClickListener {

    final NewStockBuy stockBuy;

    DecreasePriceClickListener(NewStockBuy stockBuy) {
        this.stockBuy = stockBuy;
    }

    @Override
    public void onClick(View v) {
        if (!(this.stockBuy.mNameTxt.getText().toString() == null || this.stockBuy.mNameTxt.getText().toString().equals("") || this.stockBuy.mPriceEt.getText().toString() == null || this.stockBuy.mPriceEt.getText().toString().equals(""))) {
            double num = BaseFuction.getTransStrToDouble(this.stockBuy.mPriceEt.getText().toString());
            // A price is stepped only when a name and a price are both present and the price is
            // positive; a price of 0 is left untouched.
            if (num > 0.0d) {
                // Two decimals step by 0.01 (10.50 becomes 10.49) and three by 0.001 (1.250
                // becomes 1.249); any other count steps by 0.01 but formats with strFormat.
                switch (this.stockBuy.mDecimalNum) {
                    case 2:
                        this.stockBuy.mPriceEt.setText(BaseFuction.getFormatString(num - 0.01d, "0.00"));
                        break;
                    case 3:
                        this.stockBuy.mPriceEt.setText(BaseFuction.getFormatString(num - 0.001d, "0.000"));
                        break;
                    default:
                        this.stockBuy.mPriceEt.setText(BaseFuction.getFormatString(num - 0.01d, this.stockBuy.strFormat));
                        break;
                }
                this.stockBuy.setPriceEtSelection();
            }
            if (this.stockBuy.myMoney > 0.0d) {
                Double.valueOf(BaseFuction.getTransStrToDouble(this.stockBuy.mPriceEt.getText().toString()));
            }
        }
    }
}
