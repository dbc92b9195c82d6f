/*
 * When a DynamicPassword dialog is cancelled, for example with the back key, the whole
 * DynamicPassword activity finishes too.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class DynamicPasswordCancelListener
  implements DialogInterface.OnCancelListener
{
  final DynamicPassword outer;
  
  DynamicPasswordCancelListener(DynamicPassword outer)
  {
    this.outer = outer;
  }
  
  public void onCancel(DialogInterface paramDialogInterface)
  {
    this.outer.finish();
  }
}
