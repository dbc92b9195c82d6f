/*
 * Adds each expanded group position to AccountList's static open-group collection; the collapse
 * listener later removes it again.
 */
package com.android.dazhihui.trade;

import android.widget.ExpandableListView;

class AccountGroupExpandListener
  implements ExpandableListView.OnGroupExpandListener
{
  final AccountList outer;
  
  AccountGroupExpandListener(AccountList outer)
  {
    this.outer = outer;
  }
  
  public void onGroupExpand(int paramInt)
  {
    AccountList.mOpenGoupIds.add(paramInt);
  }
}
