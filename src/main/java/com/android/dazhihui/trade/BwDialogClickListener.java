/*
 * A dialog button handler with an empty click body; it holds the CollateralToSubmitClickListener
 * that created it but never reads it.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class BwDialogClickListener
  implements DialogInterface.OnClickListener
{
  final CollateralToSubmitClickListener outer;
  
  BwDialogClickListener(CollateralToSubmitClickListener outer)
  {
    this.outer = outer;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int which) {}
}
