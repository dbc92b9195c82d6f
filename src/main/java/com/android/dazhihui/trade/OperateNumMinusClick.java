/*
 * Lowers the order quantity by one lot of 100. It acts only when a stock name is shown and the
 * quantity field is not empty.
 */
package com.android.dazhihui.trade;

import android.view.View;

import java.math.BigDecimal;

class OperateNumMinusClick
  implements View.OnClickListener
{
  final Entrust entrust;

  OperateNumMinusClick(Entrust entrust)
  {
    this.entrust = entrust;
  }
  
  @Override
  public void onClick(View view)
  {
    if ((this.entrust.mNameTxt.getText().toString() == null) || (this.entrust.mNameTxt.getText().toString().equals(""))) {
      return;
    }
    if ((this.entrust.mOperateNumEt.getText().toString() == null) || (this.entrust.mOperateNumEt.getText().toString().equals(""))) {
      return;
    }
    BigDecimal num = new BigDecimal(this.entrust.mOperateNumEt.getText().toString());
    // Values below 100 are left as they are, so the quantity never goes negative: 250 becomes 150,
    // while 50 stays 50.
    if (num.compareTo(new BigDecimal(100)) < 0) {
      return;
    }
    num = num.subtract(new BigDecimal(100));
    this.entrust.mOperateNumEt.setText(num.toString());
    // Moves the cursor to the end of the new text, since setText resets it.
    this.entrust.mOperateNumEt.setSelection(this.entrust.mOperateNumEt.getText().length());
  }
}
