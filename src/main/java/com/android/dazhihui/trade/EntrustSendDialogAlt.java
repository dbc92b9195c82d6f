/*
 * Dialog button that submits the order through Entrust.sendEntrust1 after first setting two of its
 * fields.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class EntrustSendDialogAlt
  implements DialogInterface.OnClickListener
{
  final Entrust entrust;

  EntrustSendDialogAlt(Entrust entrust)
  {
    this.entrust = entrust;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // str1396 is set to "0" and str1515 to "1" before the call, so sendEntrust1 runs with these
    // values.
    this.entrust.str1396 = "0";
    this.entrust.str1515 = "1";
    this.entrust.sendEntrust1();
  }
}
