package com.android.dazhihui.trade;

import android.content.DialogInterface;

/**
 * Cancel button of the account-switch dialog; it only lets the dialog close.
 */
class ChangeAccountCancelListener
  implements DialogInterface.OnClickListener
{
  final MarginMenuItemClickListener2 parent;
  
  ChangeAccountCancelListener(MarginMenuItemClickListener2 listener)
  {
    parent = listener;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {}
}
