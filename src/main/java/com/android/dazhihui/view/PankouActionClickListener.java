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
 * 停靠菜单点击相应
 */


class PankouActionClickListener implements android.widget.AdapterView.OnItemClickListener {
  final PankouInformationScreen screen;
  
  PankouActionClickListener(PankouInformationScreen screen) {
    this.screen = screen;
  }

  /**
   * This method will be invoked when an item in the AdapterView has
   * been clicked.
   *
   * @param parent   The AdapterView where the click happened.
   * @param view     The view within the AdapterView that was clicked (this
   *                 will be a view provided by the adapter)
   * @param position The position of the view in the adapter.
   * @param id       The row id of the item that was clicked.
   */
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Bundle bundle = new Bundle();
    if (position == 0) {
      // Position 0 toggles the stock in the favourites list.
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

      // The header is rebuilt on every path so it shows the new favourite state.
      this.screen.mHeaderView.create(this.screen, this.screen);
    } else if (position == 1) {
      // A stock that already has a warning opens in mode 8002 with its entry preloaded into
      // Globe.warningItem. Otherwise it opens in mode 8001.
      int warnIndex = Functions.isExistWarnCode(this.screen.getStockCode());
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
      this.screen.sendDetailData();
    } else if (position == 3) {
      bundle.putInt("type", 1);
      this.screen.changeTo(MessageCenterScreen.class, bundle);
    } else if (position == 4) {
      this.screen.goToMinute();
    } else if (position == 5) {
      if (!TradeHelper.hasLogined()) {
        return;
      }

      // screenId 0 here and 1 at position 6 pick the entrust mode.
      bundle.putInt("screenId", 0);
      // This drops the first two characters of the code. A code shorter than two characters makes
      // substring throw.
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
