/*
 * Passes the chosen timer row's position straight to KlineScreen.setKlineTimer and then closes the
 * screen's shared popup window.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * KlineScreen中定时器列表项点击事件的监听事件，实现刷新k线
 */
class KlineTimerItemClickListener implements AdapterView.OnItemClickListener {
    final KlineScreen screen;

    KlineTimerItemClickListener(KlineScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        screen.setKlineTimer(position);
        screen.mPopupWindow.dismiss();
    }
}
