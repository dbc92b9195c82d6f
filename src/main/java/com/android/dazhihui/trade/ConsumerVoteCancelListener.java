/*
 * Negative button of the vote confirmation dialog; its empty body means cancelling sends no vote
 * and leaves the entered form as it is.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class ConsumerVoteCancelListener
  implements DialogInterface.OnClickListener
{
  final ConsumerVoteSubmitListener outer;
  
  ConsumerVoteCancelListener(ConsumerVoteSubmitListener outer)
  {
    this.outer = outer;
  }
  
  public void onClick(DialogInterface dialog, int which) {}
}
