/*
 * Handles the K-line screen's more dialog: positions 0 to 7 toggle the stock in the watchlist,
 * open warning setup, select tab 0, open the warning centre, go to the minute chart, or open buy,
 * sell and cancel pages. Watchlist changes go through Functions and the global Globe lists, after
 * which klineHeader.create is called again. The three trading entries navigate only when
 * TradeHelper reports a login.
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
 * k线页面更多对话框选择事件监听器：加自选，加预警，查看分时...
 */
class KlineScreenMoreMenuListener implements AdapterView.OnItemClickListener {

    final KlineScreen screen;

    KlineScreenMoreMenuListener(KlineScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        final Bundle bundle = new Bundle();
        if (position == 0) {// 添加自选股
            // Position 0 is a toggle: an existing entry is removed, otherwise the stock is added,
            // and a successful add is saved with saveFreeStock.
            if (Functions.existFreeStock(screen.stockCode)) {// 如果之前添加过，则删除自选股
                Functions.delFreeStock(screen.stockCode, screen.stockName);
                final Vector<String> vStock = new Vector<String>();
                vStock.add(screen.stockCode);
            } else {// 添加自选股
                final boolean isSuccess = Functions.addFreeStock(screen.stockCode, screen.stockName);
                // 添加成功，保存自选股
                if (isSuccess) {
                    Functions.saveFreeStock();
                    final Vector<String> vStock = new Vector<String>();
                    vStock.add(screen.stockCode);
                } else {
                    // A failed add opens WarnActivity with type 32 only when the list already
                    // holds 100 or more stocks; any other failure shows nothing.
                    if (Globe.vecFreeStock.size() >= 100) {
                        bundle.putInt("type", 32);
                        final Intent intent = new Intent();
                        intent.putExtras(bundle);
                        intent.setClass(screen, WarnActivity.class);
                        screen.startActivity(intent);
                    }
                }
            }
            // Header is recreated after every toggle, the failed-add case included, with the
            // screen passed as both arguments.
            screen.klineHeader.create(screen, screen);
        } else if (position == 1) {// 加预警
            String stockCode = screen.getStockCode();
            // An index of 0 or more means a warning exists: AddWarningScreen opens with screenId
            // 8002 and that entry of Globe.sWarningSets is put in Globe.warningItem; otherwise
            // screenId 8001 is used.
            final int index = Functions.isExistWarnCode(stockCode);
            if (index >= 0) {
                bundle.putInt("screenId", 8002);
                Globe.warningItem = Globe.sWarningSets.get(index);
            } else {
                bundle.putInt("screenId", 8001);
            }
            bundle.putString("name", screen.getStockName());
            bundle.putString("code", screen.getStockCode());

            screen.changeTo(AddWarningScreen.class, bundle);
        } else if (position == 2) {
            screen.setTab(0);
        } else if (position == 3) {// 预警中心
            bundle.putInt("type", 2);
            screen.changeTo(MessageCenterScreen.class, bundle);
        } else if (position == 4) {// 分时图
            screen.goToMinute();
        } else if (position == 5) {// 买入
            // Without a trade login, buy, sell and cancel do nothing here; unlike the chart
            // fragment's bottom menu, no login is started.
            if (TradeHelper.hasLogined()) {
                bundle.putInt("screenId", 0);
                // screenId 0 opens Entrust for buy and 1 for sell, with the first two characters
                // of the code dropped.
                bundle.putString("scode", screen.stockCode.substring(2));
                screen.changeTo(Entrust.class, bundle);
            }
        } else if (position == 6) {// 卖出
            if (TradeHelper.hasLogined()) {
                bundle.putInt("screenId", 1);
                bundle.putString("scode", screen.stockCode.substring(2));
                screen.changeTo(Entrust.class, bundle);
            }
        } else if (position == 7) {// 撤单
            if (TradeHelper.hasLogined()) screen.changeTo(CancelTable.class);
        }

    }
}
