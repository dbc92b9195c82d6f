/*
 * Validates the order form before confirmation: all three fields must be filled, the code must be
 * six characters, and some code prefixes trigger a notice on type 0 orders instead of confirming.
 */
package com.android.dazhihui.trade;

import android.view.View;

class EntrustConfirmClick
   implements View.OnClickListener
{
  final Entrust entrust;

  EntrustConfirmClick(Entrust entrust)
  {
    this.entrust = entrust;
  }
  
  @Override
  public void onClick(View view)
  {
    // The check for empty fields runs first, so toast 0 (missing input) takes priority over toast
    // 1 (wrong code length).
    if ((this.entrust.mCodeEt.getText().length() == 0) || (this.entrust.mPriceEt.getText().length() == 0) || (this.entrust.mOperateNumEt.getText().length() == 0))
    {
      this.entrust.showToast(0);
      return;
    }
    if (this.entrust.mCodeEt.getText().length() != 6)
    {
      this.entrust.showToast(1);
      return;
    }
    // The prefix check runs only for type 0, and only after the length check, so substring(0, 3)
    // always reads from a six-character code.
    if (this.entrust.type == 0)
    {
      // codes starting with these prefixes need a notice before buying
      String prefix = this.entrust.mCodeEt.getText().toString().substring(0, 3);
      if (("730".equals(prefix)) || ("780".equals(prefix)) || ("732".equals(prefix)))
      {
        this.entrust.showNotice();
        return;
      }
    }
    // isConfirm is reached only when every check above has passed.
    this.entrust.isConfirm();
  }
}
