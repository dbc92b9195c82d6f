/*
 * Validates the fund code and quantity. When the user's risk level is below the fund's, it asks
 * for confirmation through isConfirm; otherwise it opens a ConfirmDialog straight away.
 */
package com.android.dazhihui.trade;

import android.view.View;

import com.android.dazhihui.ConfirmDialog;

class FundAtoneConfirmClick
  implements View.OnClickListener
{
  final FundAtone fundAtone;

  FundAtoneConfirmClick(FundAtone fundAtone)
  {
    this.fundAtone = fundAtone;
  }
  
  @Override
  public void onClick(View view)
  {
    String code = this.fundAtone.fundcode.getText().toString();
    String buyNum = this.fundAtone.buynum.getText().toString();
    // Empty fields are checked before the code length, so toast 0 takes priority over toast 1.
    if ((code.length() == 0) || (buyNum.length() == 0))
    {
      this.fundAtone.showToast(0);
      return;
    }
    if (code.length() != 6)
    {
      this.fundAtone.showToast(1);
      return;
    }
    // the user's risk level is below the fund's, ask for confirmation first
    if (TradeLogin.myFundLevel < this.fundAtone.fundLevel)
    {
      this.fundAtone.isConfirm();
      return;
    }
    // This builds the same ConfirmDialog that FundAtoneConfirmDialog builds once the user accepts
    // the risk prompt.
    new ConfirmDialog(this.fundAtone, this.fundAtone.screenId, this.fundAtone.fundcode.getText().toString(), this.fundAtone.fundname.getText().toString(), this.fundAtone.buynum.getText().toString());
  }
}
