/*
 * On the IME "done" action, recomputes the buyable quantity when a stock name is shown, the
 * available funds are positive and the entered price parses above zero.
 */
package com.android.dazhihui.trade;

import android.view.KeyEvent;
import android.widget.TextView;

import com.android.dazhihui.util.BaseFuction;

class CanOperateEditorAction
  implements TextView.OnEditorActionListener
{
  final Entrust entrust;

  CanOperateEditorAction(Entrust entrust)
  {
    this.entrust = entrust;
  }
  
  @Override
  public boolean onEditorAction(TextView textView, int actionId, KeyEvent event)
  {
    // actionId 6 is the IME "done" action
    if ((actionId == 6) && (this.entrust.mNameTxt.getText().toString() != null) && (!this.entrust.mNameTxt.getText().toString().equals("")) && (this.entrust.myMoney > 0.0D) && (BaseFuction.getTransStrToDouble(this.entrust.mPriceEt.getText().toString()) > 0.0D)) {
      // Dividing by price and then by 100 before the long cast rounds down to whole lots: with
      // myMoney 10000 and price 3.00, 10000 / 3 / 100 = 33.33, which truncates to 33, giving 3300.
      this.entrust.mCanOperateNumTxt.setText(new StringBuilder(String.valueOf((long)(this.entrust.myMoney / BaseFuction.getTransStrToDouble(this.entrust.mPriceEt.getText().toString()) / 100.0D) * 100L)).toString());
    }
    return false;
  }
}
