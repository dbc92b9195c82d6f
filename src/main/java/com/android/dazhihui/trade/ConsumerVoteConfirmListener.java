/*
 * Confirm button of the vote dialog: it sends the vote through the ConsumerVote screen, reached
 * through the submit listener, then clears the code field and resets the form.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class ConsumerVoteConfirmListener
  implements DialogInterface.OnClickListener
{
  final ConsumerVoteSubmitListener outer;
  
  ConsumerVoteConfirmListener(ConsumerVoteSubmitListener outer)
  {
    this.outer = outer;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    this.outer.outer.sendVote();
    this.outer.outer.stockCode.setText("");
    this.outer.outer.resetData();
  }
}
