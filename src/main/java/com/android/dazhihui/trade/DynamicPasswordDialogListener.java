/*
 * Dialog button handler for DynamicPassword with an empty click body; it stores the outer
 * reference but never uses it here.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class DynamicPasswordDialogListener
  implements DialogInterface.OnClickListener
{
  final DynamicPassword outer;
  
  DynamicPasswordDialogListener(DynamicPassword outer)
  {
    this.outer = outer;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int which) {}
}
