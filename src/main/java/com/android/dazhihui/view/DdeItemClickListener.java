/*
 * Maps a tap in the DDE parameter popup list onto the K-line screen: the chosen row sets a DDE
 * value, the popup closes, and the row index is passed to the K-line control as its index name.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * DDE参数选择列表的点击监听器
 */
class DdeItemClickListener implements AdapterView.OnItemClickListener {
    final KlineScreen screen;

    DdeItemClickListener(KlineScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows 0 to 8 map to DDE values 5 to 13, which is position plus 5; for example row 3 gives
        // setDDE(8). Any other position sets no DDE but still closes the popup and passes its
        // index on.
        if (position == 0) {
            screen.setDDE(5);
        } else if (position == 1) {
            screen.setDDE(6);
        } else if (position == 2) {
            screen.setDDE(7);
        } else if (position == 3) {
            screen.setDDE(8);
        } else if (position == 4) {
            screen.setDDE(9);
        } else if (position == 5) {
            screen.setDDE(10);
        } else if (position == 6) {
            screen.setDDE(11);
        } else if (position == 7) {
            screen.setDDE(12);
        } else if (position == 8) {
            screen.setDDE(13);
        }
        screen.mPopupWindow.dismiss();
        screen.klineCtrl.setIndexName(position);
    }
}
