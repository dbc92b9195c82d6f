package com.android.dazhihui.trade;

import android.content.DialogInterface;

class ElectronicSignAccountChoiceListener
  implements DialogInterface.OnMultiChoiceClickListener
{
  final ElectronicSign outer;
  private final String[] accounts;
  
  ElectronicSignAccountChoiceListener(ElectronicSign outer, String[] accounts)
  {
    this.outer = outer;
    this.accounts = accounts;
  }
  
  /**
   * which indexes accounts, so the array must follow the dialog's item order. Checking an item
   * adds its account; unchecking removes it.
   */
  public void onClick(DialogInterface paramDialogInterface, int which, boolean paramBoolean)
  {
    if (paramBoolean)
    {
      this.outer.mSignAccounts.add(this.accounts[which]);
      return;
    }
    this.outer.mSignAccounts.remove(this.accounts[which]);
  }
}
