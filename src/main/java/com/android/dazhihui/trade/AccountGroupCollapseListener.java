/*
 * Removes a collapsed group's position from AccountList's static open-group collection, which the
 * expand listener fills, so that collection tracks the expanded groups.
 */
package com.android.dazhihui.trade;

import android.widget.ExpandableListView;


class AccountGroupCollapseListener
  implements ExpandableListView.OnGroupCollapseListener
{
  final AccountList outer;
  
  AccountGroupCollapseListener(AccountList outer)
  {
    this.outer = outer;
  }
  
  public void onGroupCollapse(int paramInt)
  {
    if (AccountList.mOpenGoupIds.contains(paramInt)) {
      AccountList.mOpenGoupIds.remove(paramInt);
    }
    this.outer.mCustomOneItems.get(paramInt).getTwoCount();
  }
}
