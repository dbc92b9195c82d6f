/*
 * Leaves the margin screen after confirmation: turns off TradeHelper.canHeart, ends the Protector
 * singleton's work, clears trade state, then finishes the activity.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

import com.android.dazhihui.trade.n.Protector;
import com.android.dazhihui.trade.n.TradeHelper;

class MarginScreenExitListener
  implements DialogInterface.OnClickListener
{
  final MarginScreen screen;
  
  MarginScreenExitListener(MarginScreen marginScreen)
  {
    screen = marginScreen;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // canHeart and Protector are shut down before clear() wipes the shared state.
    TradeHelper.canHeart = false;
    Protector.getInstance().done();
    TradeHelper.clear();
    screen.finish();
  }
}
