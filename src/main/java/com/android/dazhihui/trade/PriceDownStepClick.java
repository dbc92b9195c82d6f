/*
 * Lowers the price by one tick and then recomputes the buyable quantity. It acts only when a stock
 * name and a price are present.
 */
package com.android.dazhihui.trade;

import android.view.View;

import com.android.dazhihui.util.BaseFuction;

class PriceDownStepClick
  implements View.OnClickListener
{
  final Entrust entrust;

  PriceDownStepClick(Entrust entrust)
  {
    this.entrust = entrust;
  }
  
  @Override
  public void onClick(View view)
  {
    if ((this.entrust.mNameTxt.getText().toString() == null) || (this.entrust.mNameTxt.getText().toString().equals(""))) {
      return;
    }
    if ((this.entrust.mPriceEt.getText().toString() == null) || (this.entrust.mPriceEt.getText().toString().equals(""))) {
      return;
    }
    double d = BaseFuction.getTransStrToDouble(this.entrust.mPriceEt.getText().toString());
    // Only a positive price is lowered; at two decimals, 0.01 becomes 0.00, and a further click
    // changes nothing.
    if (d > 0.0D)
    {
      // The tick follows mDecimalNum: 2 gives 0.01, 3 gives 0.001, and any other value subtracts
      // 0.01 and formats with strFormat.
      switch (this.entrust.mDecimalNum)
      {
      case 2: 
        this.entrust.mPriceEt.setText(BaseFuction.getFormatString(d - 0.01D, "0.00"));
        break;
      case 3: 
        this.entrust.mPriceEt.setText(BaseFuction.getFormatString(d - 0.001D, "0.000"));
        break;
      default: 
        this.entrust.mPriceEt.setText(BaseFuction.getFormatString(d - 0.01D, this.entrust.strFormat));
        break;
      }
      this.entrust.setPriceEtSelection();
    }
    // affordable quantity in whole lots of 100
    if ((this.entrust.myMoney > 0.0D) && (BaseFuction.getTransStrToDouble(this.entrust.mPriceEt.getText().toString()) > 0.0D)) {
      // With myMoney 5000 and price 12.34: 5000 / 12.34 = 405.19, divided by 100 is 4.05, the int
      // cast gives 4, and the result is 400.
      this.entrust.mCanOperateNumTxt.setText(new StringBuilder(String.valueOf((int)(this.entrust.myMoney / BaseFuction.getTransStrToDouble(this.entrust.mPriceEt.getText().toString()) / 100.0D) * 100)).toString());
    }
  }
}
