/*
 * Opens MinuteScreen for a tapped row after copying every row of the screen's mData into
 * Globe.stockVos, so the clicked position indexes the matching StockVo in the rebuilt list.
 */
package com.android.dazhihui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.Globe;
import com.android.dazhihui.model.StockVo;

import java.util.HashMap;

/**
 * 预期收益的item点击监听事件.
 */

class ProfitExpectedItemClickListener implements AdapterView.OnItemClickListener {
   final ProfitExpectedScreen screen;
   
   ProfitExpectedItemClickListener(ProfitExpectedScreen screen) {
      this.screen = screen;
   }

   public void onItemClick(AdapterView<?> parent, View view, int stockCodeArrayIndex, long id) {
      // Clearing first keeps entries from an earlier list out of the shared Globe list.
      Globe.stockVos.clear();

      for(int i = 0; i < this.screen.mData.size(); ++i) {
         // Each row is a HashMap read with the Integer keys 0 and 1, autoboxed from the literals.
         // Both values must be Strings or the cast throws.
         Globe.stockVos.add(new StockVo((String) ((HashMap) this.screen.mData.get(i)).get(0), (String) ((HashMap) this.screen.mData.get(i)).get(1), 1, false));
      }

      Globe.stockCodeArrayIndex = stockCodeArrayIndex;
      Bundle bundle = new Bundle();
      bundle.putParcelable("stock_vo", Globe.stockVos.get(stockCodeArrayIndex));
      Intent intent = new Intent();
      intent.putExtras(bundle);
      intent.setClass(this.screen, MinuteScreen.class);
      this.screen.startActivity(intent);
   }
}
