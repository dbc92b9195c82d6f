package com.android.dazhihui.trade;

import android.content.DialogInterface;

class ESignDialogListener
  implements DialogInterface.OnClickListener
{
  final ESign outer;
  
  ESignDialogListener(ESign outer)
  {
    this.outer = outer;
  }
  
  /**
   * This button does nothing beyond the dialog closing.
   */
  public void onClick(DialogInterface paramDialogInterface, int which) {}
}
