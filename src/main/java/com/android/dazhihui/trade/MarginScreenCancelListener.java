/*
 * Dialog button handler for the margin screen whose click does nothing, leaving the screen and
 * trade state unchanged.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class MarginScreenCancelListener
  implements DialogInterface.OnClickListener
{
  final MarginScreen screen;
  
  MarginScreenCancelListener(MarginScreen marginScreen)
  {
    screen = marginScreen;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {}
}
