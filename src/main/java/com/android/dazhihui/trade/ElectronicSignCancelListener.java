/*
 * Cancel callback for ElectronicSign dialogs that does nothing, so cancelling leaves the screen
 * and its state as they were.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class ElectronicSignCancelListener
  implements DialogInterface.OnCancelListener
{
  final ElectronicSign outer;
  
  ElectronicSignCancelListener(ElectronicSign outer)
  {
    this.outer = outer;
  }
  
  public void onCancel(DialogInterface dialog) {}
}
