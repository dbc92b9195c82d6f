/*
 * Handles taps on the PlateLinkage menu list, passing the stock's name and code in a Bundle.
 * Position 0 opens PankouInformationScreen through changeTo, 2 starts PlateLinkage for the same
 * stock, and 3 and 4 open MinuteScreen on tab 1 or 2. Position 1 and any position above 4 do
 * nothing.
 */
package com.android.dazhihui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * 菜单项点击
 */
class PlateLinkageMenuClickListener implements AdapterView.OnItemClickListener {
   final PlateLinkage screen;
   
   PlateLinkageMenuClickListener(PlateLinkage screen) {
      this.screen = screen;
   }

   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      Bundle bundle = new Bundle();
      Intent intent;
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
            // Unlike the other branches, this one calls startActivity directly with no intent
            // flags set.
            this.screen.startActivity(intent);
         } else if (position == 3) {
            bundle.putString("code", this.screen.stockCode);
            bundle.putString("name", this.screen.stockName);
            bundle.putInt("tab_fragment", 1);
            intent = new Intent();
            // An existing MinuteScreen is brought forward instead of stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtras(bundle);
            intent.setClass(this.screen, MinuteScreen.class);
            this.screen.changeTo(intent);
         } else if (position == 4) {
            bundle.putString("code", this.screen.stockCode);
            bundle.putString("name", this.screen.stockName);
            // This branch is identical to position 3 apart from tab_fragment, which selects tab 2.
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
