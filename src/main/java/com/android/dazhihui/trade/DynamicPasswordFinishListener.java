/*
 * Dialog button that ends the DynamicPassword activity when pressed, so acknowledging the dialog
 * also leaves the screen.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class DynamicPasswordFinishListener
  implements DialogInterface.OnClickListener
{
  final DynamicPassword outer;
  
  DynamicPasswordFinishListener(DynamicPassword outer)
  {
    this.outer = outer;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int which)
  {
    this.outer.finish();
  }
}
