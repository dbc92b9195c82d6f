/*
 * Raises the price by one tick and then recomputes the buyable quantity. It requires a stock name;
 * an empty price starts at 0.01.
 */
package com.android.dazhihui.trade;

import android.view.View;

import com.android.dazhihui.util.BaseFuction;

class PriceUpStepClick
  implements View.OnClickListener
{
  final Entrust entrust;

  PriceUpStepClick(Entrust entrust)
  {
    this.entrust = entrust;
  }
  
  @Override
  public void onClick(View view)
  {
    if ((this.entrust.mNameTxt.getText().toString() == null) || (this.entrust.mNameTxt.getText().toString().equals(""))) {
      return;
    }
    if ((this.entrust.mPriceEt.getText().toString() != null) && (!this.entrust.mPriceEt.getText().toString().equals("")))
    {
      double d = BaseFuction.getTransStrToDouble(this.entrust.mPriceEt.getText().toString());
      // The tick follows mDecimalNum: 2 gives 0.01 (9.99 becomes 10.00), 3 gives 0.001, and any
      // other value adds 0.01 and formats with strFormat.
      switch (this.entrust.mDecimalNum)
      {
      case 2: 
        this.entrust.mPriceEt.setText(BaseFuction.getFormatString(0.01D + d, "0.00"));
        break;
      case 3: 
        this.entrust.mPriceEt.setText(BaseFuction.getFormatString(0.001D + d, "0.000"));
        break;
      default: 
        this.entrust.mPriceEt.setText(BaseFuction.getFormatString(0.01D + d, this.entrust.strFormat));
        break;
      }
    }
    else
    {
      // An empty price starts at "0.01" whatever mDecimalNum is.
      this.entrust.mPriceEt.setText("0.01");
    }
    this.entrust.setPriceEtSelection();
    // affordable quantity in whole lots of 100
    if ((this.entrust.myMoney > 0.0D) && (BaseFuction.getTransStrToDouble(this.entrust.mPriceEt.getText().toString()) > 0.0D)) {
      // With myMoney 5000 and price 10.01: 5000 / 10.01 = 499.5, divided by 100 is 4.99, the int
      // cast gives 4, and the result is 400.
      this.entrust.mCanOperateNumTxt.setText(new StringBuilder(String.valueOf((int)(this.entrust.myMoney / BaseFuction.getTransStrToDouble(this.entrust.mPriceEt.getText().toString()) / 100.0D) * 100)).toString());
    }
  }
}
