/*
 * Dialog button handler whose click does nothing, so choosing it changes no trade state; it only
 * keeps the owning item-click listener.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class ChangeAccountCancelListener
  implements DialogInterface.OnClickListener
{
  final MarginMenuListsItemClickListener parent;
  
  ChangeAccountCancelListener(MarginMenuListsItemClickListener listener)
  {
    parent = listener;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {}
}
