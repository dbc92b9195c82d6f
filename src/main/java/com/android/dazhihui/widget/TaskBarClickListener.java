/*
 * Handles taps on task bar icons: the absolute value of the tapped icon's view id picks an action
 * run on the screen held by taskBar.application. Actions switch screens via changeTo, add the
 * current stock to the watch list or remove it, refresh data, start WarnActivity, or open
 * HotKeySettingScreen with column settings taken from Globe. Ids with no case do nothing.
 */
package com.android.dazhihui.widget;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WarnActivity;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.view.BrowserScreen;
import com.android.dazhihui.view.CashRankingScreen;
import com.android.dazhihui.view.FundListScreen;
import com.android.dazhihui.view.HotKeySettingScreen;
import com.android.dazhihui.view.MainScreen;
import com.android.dazhihui.view.StockListScreen;
import com.android.dazhihui.view.StockMineListScreen;

class TaskBarClickListener
  implements View.OnClickListener
{
  final TaskBar taskBar;

  TaskBarClickListener(TaskBar taskBar)
  {
    this.taskBar = taskBar;
  }

public void onClick(View v)
  {
    // The tapped view must be an ImageView; any other view throws ClassCastException here.
    ImageView imageView = (ImageView)v;
    // Other negative ids are folded onto their positive case by Math.abs, e.g. -5 runs the refresh
    // case 5; only -1 stops here.
    if ((imageView.getId() == -1))
    	return;
      switch (Math.abs(imageView.getId()))
      {
      default:
        return;
      case 0://个股自选
        taskBar.application.changeTo(StockMineListScreen.class);
        taskBar.application.removeScreenWithoutId(1000);
        return;
      case 10:
        ((FundListScreen)taskBar.application).setScreen(2602, false);
        return;
        
      case 3:// 加入自选
        taskBar.application.addToMineList();
        return;
        
      case 8:
        // Opens the stock list with screen id 20101, then finishes the current screen so it leaves
        // the back stack.
        Bundle bundle = new Bundle();
        bundle.putInt("screenId", 20101);
        taskBar.application.changeTo(StockListScreen.class, bundle);
        taskBar.application.finish();
       return;
       
      case 14://预警设置
    	bundle = new Bundle();
        // Unlike the screen switches, this starts WarnActivity with type 34 as an extra and keeps
        // the current screen running.
        bundle.putInt("type", 34);                 //跳转到 WarnActivity
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(taskBar.application, WarnActivity.class);
        taskBar.application.startActivity(intent);
       
      return;
        
      case 4:// 删除自选
        taskBar.application.delFromMineList();
        return;
    
      case 9:
    	  ((FundListScreen)taskBar.application).setScreen(2601, true);
    	  return ;
    	
      case 5:// 更新
        // Refresh does nothing on MainScreen, reloads the page on BrowserScreen and otherwise
        // calls sendFlashOnce.
        if ((taskBar.application instanceof MainScreen))
        	return;
        if ((taskBar.application instanceof BrowserScreen))
        {
          ((BrowserScreen)taskBar.application).refreshBrowser();
          return;
        }
        taskBar.application.sendFlashOnce();
        return;
      case 6:
        bundle = new Bundle();
        bundle.putInt("screenId", 4013);
        taskBar.application.changeTo(CashRankingScreen.class, bundle);
        taskBar.application.removeScreenWithoutId(1000);
        return;
      case 7:
        // Case 7 goes ahead only when Functions.LimitCheck(0, ...) returns true; otherwise the tap
        // is ignored.
        if (!Functions.LimitCheck(0, taskBar.application))
        	return;
        bundle = new Bundle();
        bundle.putInt("screenId", 20102);
        taskBar.application.changeTo(StockListScreen.class, bundle);
        taskBar.application.finish();
        return;
       
      case 13:
          // Each supported screen first clears its header columns, then opens HotKeySettingScreen
          // with that screen's hot key titles, checked flags and ids from Globe plus a type code:
          // 0 for cash ranking, 1 for stock list, 2 for the watch list.
          if ((taskBar.application instanceof CashRankingScreen))
          {
            ((CashRankingScreen)taskBar.application).cleanHeadColum();
            Bundle hotKeyBundle = new Bundle();
            hotKeyBundle.putStringArray("hotkey", Globe.CashRanking_HotKeyTitle);
            hotKeyBundle.putBooleanArray("ishotkeycheck", Globe.CashRanking_isHotkeyChecked);
            hotKeyBundle.putByteArray("hotkeyid", Globe.CashRanking_HotKeyId);
            hotKeyBundle.putInt("type", 0);
            taskBar.application.changeTo(HotKeySettingScreen.class, hotKeyBundle);
            return;
          }
          if ((taskBar.application instanceof StockListScreen))
          {
            ((StockListScreen)taskBar.application).cleanHeadColum();
            Bundle hotKeyBundle = new Bundle();
            hotKeyBundle.putStringArray("hotkey", Globe.StockLater_HotKeyTitle);
            hotKeyBundle.putBooleanArray("ishotkeycheck", Globe.StockLater_isHotkeyChecked);
            hotKeyBundle.putByteArray("hotkeyid", Globe.StockLater_HotKeyId);
            hotKeyBundle.putInt("type", 1);
            taskBar.application.changeTo(HotKeySettingScreen.class, hotKeyBundle);
            return;
          }
      }
      // only reached from case 13 when neither of the screens above matched
      if ((taskBar.application instanceof StockMineListScreen))
      {
        ((StockMineListScreen)taskBar.application).cleanHeadColum();
        Bundle hotKeyBundle = new Bundle();
        hotKeyBundle.putStringArray("hotkey", Globe.StockMine_HotKeyTitle);
        hotKeyBundle.putBooleanArray("ishotkeycheck", Globe.StockMine_isHotkeyChecked);
        hotKeyBundle.putByteArray("hotkeyid", Globe.StockMine_HotKeyId);
        hotKeyBundle.putInt("type", 2);
        taskBar.application.changeTo(HotKeySettingScreen.class, hotKeyBundle);
      }
    	  
  }
}
