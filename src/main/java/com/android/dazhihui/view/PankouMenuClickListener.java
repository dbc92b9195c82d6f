/*
 * Handles taps on the quote screen's menu list by opening another view of the same stock, passing
 * its name and code in a Bundle. Position 0 goes to PankouInformationScreen, 2 starts PlateLinkage
 * with startActivity, and 3 and 4 open MinuteScreen on tab 1 or 2 through changeTo. Position 1 and
 * any position above 4 do nothing.
 */
package com.android.dazhihui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * 菜单项点击：切换到盘口、板块联动或分时页面
 */

class PankouMenuClickListener implements android.widget.AdapterView.OnItemClickListener {
  final PankouInformationScreen screen;
  
  PankouMenuClickListener(PankouInformationScreen screen) {
    this.screen = screen;
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Bundle bundle = new Bundle();
    Intent intent;
    // Position 0 targets this same screen class, handing the current name and code to changeTo.
    if (position == 0) {
      bundle.putString("name", this.screen.stockName);
      bundle.putString("code", this.screen.stockCode);
      this.screen.changeTo(PankouInformationScreen.class, bundle);
    } else if (position != 1) {
      if (position == 2) {
        bundle.putString("name", this.screen.stockName);
        bundle.putString("code", this.screen.stockCode);
        intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(this.screen, PlateLinkage.class);
        this.screen.startActivity(intent);
      } else if (position == 3) {
        bundle.putString("code", this.screen.stockCode);
        bundle.putString("name", this.screen.stockName);
        bundle.putInt("tab_fragment", 1);
        intent = new Intent();
        // An existing MinuteScreen in the task is reused and the activities above it are closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(bundle);
        intent.setClass(this.screen, MinuteScreen.class);
        this.screen.changeTo(intent);
      } else if (position == 4) {
        bundle.putString("code", this.screen.stockCode);
        bundle.putString("name", this.screen.stockName);
        // This branch matches position 3 except for tab_fragment, which selects tab 2 instead of
        // 1.
        bundle.putInt("tab_fragment", 2);
        intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(bundle);
        intent.setClass(this.screen, MinuteScreen.class);
        this.screen.changeTo(intent);
      }
    } 

  }
}
