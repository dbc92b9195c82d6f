package com.android.dazhihui.trade;

import android.content.DialogInterface;

class ConsumerVoteCancelListener
  implements DialogInterface.OnClickListener
{
  final ConsumerVoteSubmitListener outer;
  
  ConsumerVoteCancelListener(ConsumerVoteSubmitListener paramConsumerVoteSubmitListener)
  {
    this.outer = paramConsumerVoteSubmitListener;
  }
  
  /**
   * Cancel on the confirmation sends nothing and leaves every field as entered.
   */
  public void onClick(DialogInterface paramDialogInterface, int paramInt) {}
}
