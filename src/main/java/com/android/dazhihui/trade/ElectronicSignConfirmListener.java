/*
 * Confirm button of the account-selection dialog: it refuses to go on while no account is
 * selected, then sends trade 12380 with a flag chosen by bizType.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;
import android.widget.CheckBox;

class ElectronicSignConfirmListener
  implements DialogInterface.OnClickListener
{
  final ElectronicSign outer;
  private final CheckBox checkBox;
  
  ElectronicSignConfirmListener(ElectronicSign outer, CheckBox checkBox)
  {
    this.outer = outer;
    this.checkBox = checkBox;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    if (this.outer.mSignAccounts.isEmpty())
    {
      this.outer.promptTrade("请选择帐号");
      return;
    }
    // For bizType 30572 the flag is the dialog checkbox's state; for 30571 it is the stored
    // isOpenAgent; any other bizType sends nothing.
    if (this.outer.bizType == 30572)
    {
      this.outer.sendTrade12380(this.checkBox.isChecked());
      return;
    }
    if (this.outer.bizType == 30571) {
      this.outer.sendTrade12380(this.outer.isOpenAgent);
    }
  }
}
