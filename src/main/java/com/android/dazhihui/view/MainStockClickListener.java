/*
 * Loads the tapped stock into the main minute view. A null list or a position at or past its size
 * is ignored; otherwise the view is reset before requestStockLine is called with the row's stock
 * code and 0.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.vo.MainScreenStockVo;

class MainStockClickListener implements AdapterView.OnItemClickListener {
    final MainScreen screen;

    MainStockClickListener(MainScreen mainscreen) {
        screen = mainscreen;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        if (screen.mStockList == null || i >= screen.mStockList.size())
            return;
        screen.mMinuteView.reset();
        screen.requestStockLine(((MainScreenStockVo) screen.mStockList.get(i)).getStockCode(), 0);
    }
}
