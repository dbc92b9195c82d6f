/*
 * Dialog button that finishes ElectronicSign when finishOnOk was true at construction; otherwise
 * the click leaves the activity running.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class ElectronicSignDialogFinishListener
  implements DialogInterface.OnClickListener
{
  final ElectronicSign outer;
  private final boolean finishOnOk;
  
  ElectronicSignDialogFinishListener(ElectronicSign outer, boolean finishOnOk)
  {
    this.outer = outer;
    this.finishOnOk = finishOnOk;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    if (this.finishOnOk) {
      this.outer.finish();
    }
  }
}
