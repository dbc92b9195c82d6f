/*
 * Dialog button that starts a new mobile login through TradeHelper and then finishes the account
 * list. The login call runs before finish is called.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

import com.android.dazhihui.trade.n.TradeHelper;

class ReEnterLoginDialog
  implements DialogInterface.OnClickListener
{
  final AccountList accountList;

  ReEnterLoginDialog(AccountList accountList)
  {
    this.accountList = accountList;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    TradeHelper.reEnterMobileLogin(this.accountList);
    this.accountList.finish();
  }
}
