/*
 * Dialog button that opens a ConfirmDialog from the current fund code, name and quantity fields.
 * It reads the fields at click time, so later edits are included.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

import com.android.dazhihui.ConfirmDialog;

class FundAtoneConfirmDialog
  implements DialogInterface.OnClickListener
{
  final FundAtone fundAtone;

  FundAtoneConfirmDialog(FundAtone fundAtone)
  {
    this.fundAtone = fundAtone;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    new ConfirmDialog(this.fundAtone, this.fundAtone.screenId, this.fundAtone.fundcode.getText().toString(), this.fundAtone.fundname.getText().toString(), this.fundAtone.buynum.getText().toString());
  }
}
