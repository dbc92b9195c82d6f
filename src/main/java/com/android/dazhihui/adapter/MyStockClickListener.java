/*
 * Opens the minute screen for one stock when its row is clicked. It first points the global stock
 * list at that stock's code alone. It then passes the code and name in a bundle to the adapter's
 * app manager.
 */
package com.android.dazhihui.adapter;

import android.os.Bundle;
import android.view.View;

import com.android.dazhihui.Globe;
import com.android.dazhihui.view.MinuteScreen;
import com.android.dazhihui.vo.PublicMessage;

class MyStockClickListener implements View.OnClickListener {
    final MyStockInfoAdapter adapter;
    private final PublicMessage message;

    MyStockClickListener(MyStockInfoAdapter a, PublicMessage msg) {
        adapter = a;
        message = msg;
    }

    @Override
    public void onClick(View v) {
        Globe.stockCodeArrayIndex = 0;
        // A one-element array with index 0 makes this stock both the only entry and the current
        // entry.
        Globe.stockCodeArray = new String[1];
        Globe.stockCodeArray[0] = message.getStockCode();
        Bundle data = new Bundle();
        data.putString("code", message.getStockCode());
        data.putString("name", message.getStockName());
        adapter.mAppManager.changeTo(MinuteScreen.class, data);
    }
}
