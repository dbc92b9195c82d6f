/*
 * Toggles all hot-key checks from one button whose label alternates between screen.qx and
 * screen.fx.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.widget.Button;

/**
 * 快捷键设置界面-全选按钮点击事件
 */
class HotKeyToggleClickListener implements View.OnClickListener {
    private final Button button;

    final HotKeySettingScreen screen;

    HotKeyToggleClickListener(HotKeySettingScreen hotKeySettingScreen, Button button) {
        this.screen = hotKeySettingScreen;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        // The label decides the action: qx checks every row, while any other label inverts the
        // current checks rather than clearing them. The list is redrawn in both cases.
        if (this.button.getText().toString().equals(this.screen.qx)) {
            this.screen.hka.checkAll();
            this.button.setText(this.screen.fx);
        } else {
            this.screen.hka.invertChecks();
            this.button.setText(this.screen.qx);
        }
        this.screen.hka.notifyDataSetChanged();
    }
}
