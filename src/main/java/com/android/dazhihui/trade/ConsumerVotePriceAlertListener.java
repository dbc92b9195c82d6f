/*
 * OK button of the alert shown when no vote price was entered; the click itself changes nothing on
 * the form.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class ConsumerVotePriceAlertListener
  implements DialogInterface.OnClickListener
{
  final ConsumerVoteSubmitListener outer;
  
  ConsumerVotePriceAlertListener(ConsumerVoteSubmitListener outer)
  {
    this.outer = outer;
  }
  
  public void onClick(DialogInterface dialog, int which) {}
}
