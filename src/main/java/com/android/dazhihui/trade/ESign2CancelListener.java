/*
 * Cancel button for an ESign2 dialog; its body is empty, so choosing it never makes a sign call.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class ESign2CancelListener
  implements DialogInterface.OnClickListener
{
  final ESign2 outer;
  
  ESign2CancelListener(ESign2 paramESign2)
  {
    this.outer = paramESign2;
  }
  
  public void onClick(DialogInterface dialog, int which) {}
}
