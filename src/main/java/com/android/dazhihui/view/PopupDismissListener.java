/*
 * When the K-line screen's popup closes, also closes the first sub-menu control if one exists; a
 * null subMenuCtrl_1 is skipped.
 */
package com.android.dazhihui.view;

import android.widget.PopupWindow;

/**
 * 弹出指标列表点击事件后销毁事件的监听器
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {
    final KlineScreen screen;

    PopupDismissListener(KlineScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onDismiss() {
        if (screen.subMenuCtrl_1 != null) {
            screen.subMenuCtrl_1.close();
        }
    }
}
