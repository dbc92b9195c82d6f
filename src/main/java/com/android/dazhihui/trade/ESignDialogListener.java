package com.android.dazhihui.trade;

import android.content.DialogInterface;

class ESignDialogListener
  implements DialogInterface.OnClickListener
{
  final ESign outer;
  
  ESignDialogListener(ESign paramESign)
  {
    this.outer = paramESign;
  }
  
  /**
   * This button does nothing beyond the dialog closing.
   */
  public void onClick(DialogInterface paramDialogInterface, int paramInt) {}
}
