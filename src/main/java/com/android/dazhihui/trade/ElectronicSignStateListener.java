/*
 * Dialog button that closes ElectronicSign only when TradeLogin.getState1925("12") is false,
 * removing the same screens as the close button; when it is true, the screen stays.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class ElectronicSignStateListener
  implements DialogInterface.OnClickListener
{
  final ElectronicSign outer;
  
  ElectronicSignStateListener(ElectronicSign outer)
  {
    this.outer = outer;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int which)
  {
    if (!TradeLogin.getState1925("12"))
    {
      if (this.outer.mType.equals("1")) {
        this.outer.removeScreenById(30571);
      }
      this.outer.removeScreenById(30572);
      this.outer.finish();
    }
  }
}
