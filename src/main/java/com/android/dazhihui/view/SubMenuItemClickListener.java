/*
 * Closes the popup and applies the tapped row to the first sub-menu control as its main index and
 * selection, then refreshes its name.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * 指标子菜单点击监听器：关闭弹窗并选中对应指标
 */
class SubMenuItemClickListener implements AdapterView.OnItemClickListener {

    final KlineScreen screen;

    SubMenuItemClickListener(KlineScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no subMenuCtrl_1 the tap only closes the popup; otherwise set main index, select
        // and refresh name run in that order.
        screen.mPopupWindow.dismiss();
        if (screen.subMenuCtrl_1 != null) {
            screen.subMenuCtrl_1.setMainIndex(position);
            screen.subMenuCtrl_1.doSelect_(position);
            screen.subMenuCtrl_1.freshName();
        }

    }
}
