package com.android.dazhihui.trade;

import android.content.DialogInterface;

class ConsumerVoteConfirmListener
  implements DialogInterface.OnClickListener
{
  final ConsumerVoteSubmitListener outer;
  
  ConsumerVoteConfirmListener(ConsumerVoteSubmitListener paramConsumerVoteSubmitListener)
  {
    this.outer = paramConsumerVoteSubmitListener;
  }
  
  /**
   * The vote is sent before the form is cleared, so the code, price and quantity are cleared only
   * after sending.
   */
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.outer.outer.sendVote();
    this.outer.outer.stockCode.setText("");
    this.outer.outer.resetData();
  }
}
