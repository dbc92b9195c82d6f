/*
 * Opens the minute screen for a tapped row of one of two stock lists, chosen by the left menu's
 * current index: index 0 reads mDdanList2 and index 1 reads mGzdList2. Before switching, it fills
 * Globe.stockCodeArray with the code of each row of that list and sets Globe.stockCodeArrayIndex
 * to the tapped position. The tapped row's code and name then go to the minute screen in the
 * bundle.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.Globe;
import com.android.dazhihui.vo.DaDanJYVo;
import com.android.dazhihui.vo.HotStockVo;

class MainDdanClickListener implements AdapterView.OnItemClickListener {
    final MainScreen screen;

    MainDdanClickListener(MainScreen mainscreen) {
        screen = mainscreen;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        if (screen.mLeftMenu.getCurrentIndex() == 0) {
            if (screen.mDdanList2 == null || i > screen.mDdanList2.size())
                return;
            // The whole list's codes are copied, not just the tapped one, so the shared array
            // follows the list order; for example, tapping row 2 of a five-row list stores five
            // codes and index 2.
            Globe.stockCodeArrayIndex = i;
            Globe.stockCodeArray = new String[screen.mDdanList2.size()];
            for (int j = 0; j < screen.mDdanList2.size(); j++)
                Globe.stockCodeArray[j] = ((DaDanJYVo) screen.mDdanList2.get(j)).getCode();

            Bundle bundle = new Bundle();
            bundle.putString("code", ((DaDanJYVo) screen.mDdanList2.get(i)).getCode());
            bundle.putString("name", ((DaDanJYVo) screen.mDdanList2.get(i)).getName());
            screen.changeTo(MinuteScreen.class, bundle);
        } else if (screen.mLeftMenu.getCurrentIndex() == 1 && screen.mGzdList2 != null && i <= screen.mGzdList2.size()) {
            Globe.stockCodeArrayIndex = i;
            Globe.stockCodeArray = new String[screen.mGzdList2.size()];
            for (int k = 0; k < screen.mGzdList2.size(); k++)
                Globe.stockCodeArray[k] = ((HotStockVo) screen.mGzdList2.get(k)).getCode();

            Bundle bundle1 = new Bundle();
            bundle1.putString("code", ((HotStockVo) screen.mGzdList2.get(i)).getCode());
            bundle1.putString("name", ((HotStockVo) screen.mGzdList2.get(i)).getName());
            screen.changeTo(MinuteScreen.class, bundle1);
            return;
        }
    }
}
