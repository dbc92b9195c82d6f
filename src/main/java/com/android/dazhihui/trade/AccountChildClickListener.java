/*
 * Handles taps on a child row of the account list. It first marks the row as selected in the
 * adapter, then either acts on an entry in the account-settings group (add, delete or open an
 * account) or logs into the tapped trade account. When Globe.businessType is "1", adding an
 * account goes to TradeLogin with blank type and account; otherwise it opens WarnActivity with
 * type 4. Logging in looks up a Storage.TRADE_ACCOUNTS row whose column 1 equals the child's
 * LevelTwo text and whose column 4 equals the group's flag. It then passes columns 0, 1, 2 and 4
 * of that row to TradeLogin.
 */
package com.android.dazhihui.trade;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WarnActivity;
import com.android.dazhihui.model.CustomOneItem;
import com.android.dazhihui.model.CustomTwoItem;
import com.obravan.dazhihui.R;
import com.obravan.dazhihui.analytics.AppInstallChecker;

class AccountChildClickListener
  implements ExpandableListView.OnChildClickListener
{
  final AccountList accountList;

  AccountChildClickListener(AccountList accountList)
  {
    this.accountList = accountList;
  }
  
  @Override
  public boolean onChildClick(ExpandableListView listView, View childView, int groupPosition, int childPosition, long id)
  {
    // The selection is recorded and the adapter invalidated before any branching, so the highlight
    // moves even when the tap leads to no action.
    this.accountList.mMarAdapter.setSelectPos(groupPosition, childPosition);
    this.accountList.mMarAdapter.notifyDataSetInvalidated();
    CustomOneItem groupItem = this.accountList.mCustomOneItems.get(groupPosition);
    CustomTwoItem childItem = groupItem.getCustomTwoItem(childPosition);
    String title = groupItem.getTitle();
    String name = childItem.getName();
    // Groups are told apart by their exact title text; the "账号设置" (account settings) group holds
    // action rows, which are matched by their child names.
    if (title.equals("账号设置"))
    {
      if (name.equals("新增账号"))
      {
        Bundle warnBundle = new Bundle();
        // The null check comes first, so an unset businessType falls through to the WarnActivity
        // branch instead of failing on equals.
        if ((Globe.businessType != null) && (Globe.businessType.equals("1")))
        {
          Bundle loginBundle = new Bundle();
          // Type and account are left null because a new account has no stored values yet; only
          // the department from Globe is carried over.
          loginBundle.putString("type", null);
          loginBundle.putString("account", null);
          loginBundle.putString("depart", Globe.depart);
          this.accountList.changeTo(TradeLogin.class, loginBundle);
          TradeLogin.setInstance(this.accountList);
        }
        else
        {
          warnBundle.putInt("type", 4);
          Intent intent = new Intent();
          intent.putExtras(warnBundle);
          intent.setClass(this.accountList, WarnActivity.class);
          this.accountList.startActivity(intent);
        }
      }
      else if (name.equals("删除账号"))
      {
        // Delete opens RemoveAccount without any bundle.
        this.accountList.changeTo(RemoveAccount.class);
      }
      else if (name.equals("手机开户"))
      {
        // launch the account-opening app if installed, otherwise open its download page
        if (AppInstallChecker.isInstalled(childView.getContext(), "com.zalravel.gtsckh"))
        {
          Intent launchIntent = childView.getContext().getPackageManager().getLaunchIntentForPackage("com.zalravel.gtsckh");
          this.accountList.startActivity(launchIntent);
        }
        else
        {
          Intent intent = new Intent();
          intent.setAction("android.intent.action.VIEW");
          intent.setData(Uri.parse(this.accountList.getString(R.string.yhtkh_download_uri)));
          this.accountList.startActivity(intent);
        }
      }
    }
    else if ((Storage.TRADE_ACCOUNTS != null) && (this.accountList.LevelTwo != null))
    {
      // account flag: "2" trading account, "1" margin account, "0" otherwise
      String flag = "0";
      if (title.equals("交易账号")) {
        flag = "2";
      } else if (title.equals("融资融券")) {
        flag = "1";
      }
      // falls back to the first account when no match is found
      int index = 0;
      for (int i = 0; i < Storage.TRADE_ACCOUNTS.length; i++)
      {
        // Both the account number and the flag must match, so a number listed under both the
        // trading and the margin groups resolves to the right row; for example, child "123" under
        // "融资融券" matches only a row with "123" in column 1 and "1" in column 4.
        if ((Storage.TRADE_ACCOUNTS[i][1].equals(this.accountList.LevelTwo[groupPosition][childPosition])) && (Storage.TRADE_ACCOUNTS[i][4].equals(flag)))
        {
          index = i;
          break;
        }
      }
      String[] account = Storage.TRADE_ACCOUNTS[index];
      Bundle bundle = new Bundle();
      bundle.putString("type", account[0]);
      bundle.putString("account", account[1]);
      bundle.putString("depart", account[2]);
      // The flag is read from the matched row, not from the local flag, so with the index-0
      // fallback it can differ from the tapped group.
      bundle.putString("flag", account[4]);
      this.accountList.changeTo(TradeLogin.class, bundle);
      return false;
    }
    // Every path returns false, reporting the click as not consumed to the ExpandableListView.
    return false;
  }
}
