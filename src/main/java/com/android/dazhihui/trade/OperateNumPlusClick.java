/*
 * Raises the order quantity by one lot of 100 when a stock name is shown; an empty field starts at
 * 100.
 */
package com.android.dazhihui.trade;

import android.view.View;

import java.math.BigDecimal;

class OperateNumPlusClick
  implements View.OnClickListener
{
  final Entrust entrust;

  OperateNumPlusClick(Entrust entrust)
  {
    this.entrust = entrust;
  }
  
  @Override
  public void onClick(View view)
  {
    if ((this.entrust.mNameTxt.getText() == null) || (this.entrust.mNameTxt.getText().length() <= 0)) {
      return;
    }
    if ((this.entrust.mOperateNumEt.getText().toString() != null) && (!this.entrust.mOperateNumEt.getText().toString().equals("")))
    {
      BigDecimal num = new BigDecimal(this.entrust.mOperateNumEt.getText().toString());
      // The value is not rounded to lots first, so 250 becomes 350 rather than 300.
      num = num.add(new BigDecimal(100));
      this.entrust.mOperateNumEt.setText(num.toString());
    }
    else
    {
      this.entrust.mOperateNumEt.setText("100");
    }
    // Moves the cursor to the end of the new text, since setText resets it.
    this.entrust.mOperateNumEt.setSelection(this.entrust.mOperateNumEt.getText().length());
  }
}
