/*
 * OK button of the alert shown when no security code was entered; the click does nothing, so the
 * user returns to the form.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class ConsumerVoteCodeAlertListener
  implements DialogInterface.OnClickListener
{
  final ConsumerVoteSubmitListener outer;
  
  ConsumerVoteCodeAlertListener(ConsumerVoteSubmitListener outer)
  {
    this.outer = outer;
  }
  
  public void onClick(DialogInterface dialog, int which) {}
}
