package com.android.dazhihui.trade;

import android.content.DialogInterface;

class ConsumerVotePriceAlertListener
  implements DialogInterface.OnClickListener
{
  final ConsumerVoteSubmitListener outer;
  
  ConsumerVotePriceAlertListener(ConsumerVoteSubmitListener paramConsumerVoteSubmitListener)
  {
    this.outer = paramConsumerVoteSubmitListener;
  }
  
  /**
   * OK on the missing-price alert only closes it; the form stays as entered.
   */
  public void onClick(DialogInterface paramDialogInterface, int paramInt) {}
}
