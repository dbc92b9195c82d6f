/*
 * OK button of the alert shown when the entrust quantity is empty; its empty body just lets the
 * user go back and correct the form.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class ConsumerVoteEntrustAlertListener
  implements DialogInterface.OnClickListener
{
  final ConsumerVoteSubmitListener outer;
  
  ConsumerVoteEntrustAlertListener(ConsumerVoteSubmitListener outer)
  {
    this.outer = outer;
  }
  
  public void onClick(DialogInterface dialog, int which) {}
}
