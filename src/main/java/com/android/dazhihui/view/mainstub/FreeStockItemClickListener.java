/*
 * Opens the minute screen for a tapped stock row, passing a StockVo built from the row's name,
 * code, type and loan flag, together with the adapter's whole list.
 */
package com.android.dazhihui.view.mainstub;

import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.model.StockVo;
import com.android.dazhihui.pojo.MyStockInfo;

import java.util.ArrayList;

class FreeStockItemClickListener implements AdapterView.OnItemClickListener {

    final FreeStockFragment fragment;

    FreeStockItemClickListener(FreeStockFragment freestockfragment) {
        super();
        fragment = freestockfragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // Taps are ignored while currentIndex is 2 or before the adapter exists.
        if (2 == fragment.currentIndex || fragment.mAdapter == null) {
            return;
        }
        MyStockInfo stockinfo = fragment.mAdapter.getItem(i);
        ArrayList<MyStockInfo> arraylist = fragment.mAdapter.getList();
        if (stockinfo != null) {
            // The index handed on is one less than the list position; for example, a tap at
            // position 3 passes 2.
            fragment.changeToMinuteScreen(new StockVo(stockinfo.getName(),
                    stockinfo.getCode(), stockinfo.getType(),
                    stockinfo.isLoan()), i - 1, arraylist);
        }
    }
}
