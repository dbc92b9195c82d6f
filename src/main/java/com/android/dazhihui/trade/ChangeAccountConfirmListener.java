/*
 * On confirming an account change, clears the shared trade state through TradeHelper, starts trade
 * entry from the owning screen, then broadcasts "close_Activity" and finishes that screen.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;
import android.content.Intent;

import com.android.dazhihui.trade.n.TradeHelper;

class ChangeAccountConfirmListener
  implements DialogInterface.OnClickListener
{
  final MarginMenuListsItemClickListener parent;
  
  ChangeAccountConfirmListener(MarginMenuListsItemClickListener listener)
  {
    parent = listener;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    TradeHelper.clear();
    TradeHelper.enterTrade(parent.lists);
    // Sent before finish() while the screen can still broadcast; any receiver registered for this
    // action can react.
    Intent intent = new Intent();
    intent.setAction("close_Activity");
    parent.lists.sendBroadcast(intent);
    parent.lists.finish();
  }
}
