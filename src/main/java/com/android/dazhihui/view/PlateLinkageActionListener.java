/*
 * Handles taps on the PlateLinkage action menu by item position. Position 0 toggles the stock in
 * Globe.vecFreeStock through Functions, and 1 opens AddWarningScreen. Position 2 calls
 * sendSingleStockQuery, 3 opens MessageCenterScreen and 4 calls goToMinute. Positions 5 to 7 open
 * Entrust or CancelTable only after a trade login.
 */
package com.android.dazhihui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WarnActivity;
import com.android.dazhihui.trade.CancelTable;
import com.android.dazhihui.trade.Entrust;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.util.Functions;

import java.util.Vector;

/**
 * 菜单栏操作项控制
 */

class PlateLinkageActionListener implements AdapterView.OnItemClickListener {
   final PlateLinkage screen;
   
   PlateLinkageActionListener(PlateLinkage screen) {
      this.screen = screen;
   }

   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      Bundle bundle = new Bundle();
      if (position == 0) {
         // A stock that is already present is removed. Otherwise it is added and saved, and if
         // adding fails while the list holds 100 or more entries, WarnActivity opens with type 32.
         // In each case the header is rebuilt afterwards.
         if (Functions.existFreeStock(this.screen.stockCode)) {
            Functions.delFreeStock(this.screen.stockCode, this.screen.stockName);
            Vector codes = new Vector();
            codes.add(this.screen.stockCode);
         }
         else if (Functions.addFreeStock(this.screen.stockCode, this.screen.stockName)) {
            Functions.saveFreeStock();
            
            Vector codes = new Vector();
            codes.add(this.screen.stockCode);
         }
         else if (Globe.vecFreeStock.size() >= 100){
            bundle.putInt("type", 32);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(this.screen, WarnActivity.class);
            this.screen.startActivity(intent);
         }

         this.screen.mHeaderView.create(this.screen, this.screen);
      } else if (position == 1) {
         int warnIndex = Functions.isExistWarnCode(this.screen.getStockCode());
         // A non-negative index sends screenId 8002 and sets Globe.warningItem to that entry.
         // Otherwise screenId is 8001 and warningItem is left unchanged.
         if (warnIndex >= 0) {
            bundle.putInt("screenId", 8002);
            Globe.warningItem = Globe.sWarningSets.get(warnIndex);
         } else {
            bundle.putInt("screenId", 8001);
         }

         bundle.putString("name", this.screen.getStockName());
         bundle.putString("code", this.screen.getStockCode());
         this.screen.changeTo(AddWarningScreen.class, bundle);
      } else if (position == 2) {
         this.screen.sendSingleStockQuery();
      } else if (position == 3) {
         bundle.putInt("type", 1);
         this.screen.changeTo(MessageCenterScreen.class, bundle);
      } else if (position == 4) {
         this.screen.goToMinute();
      } else if (position == 5) {
         // Without a trade login the tap is ignored with no message.
         if (!TradeHelper.hasLogined()) {
            return;
         }

         bundle.putInt("screenId", 0);
         // Drops the first two characters of the code, so an eight-character code passes six. A
         // code shorter than two characters throws.
         bundle.putString("scode", this.screen.stockCode.substring(2));
         this.screen.changeTo(Entrust.class, bundle);
      } else if (position == 6) {
         if (!TradeHelper.hasLogined()) {
            return;
         }

         bundle.putInt("screenId", 1);
         bundle.putString("scode", this.screen.stockCode.substring(2));
         this.screen.changeTo(Entrust.class, bundle);
      } else if (position == 7) {
         if (!TradeHelper.hasLogined()) {
            return;
         }

         this.screen.changeTo(CancelTable.class);
      }

   }
}
