/*
 * Handles message 100 by laying out SwitchView's cursor image at the stored cursor_left, top,
 * right and bottom; the sender sets those four fields before posting, and other codes are ignored.
 */
package com.android.dazhihui.widget;

import android.os.Handler;
import android.os.Message;

class SwitchViewHandler extends Handler{
    final SwitchView switchView;
    SwitchViewHandler (SwitchView switchView) {
        this.switchView = switchView;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100 :
                switchView.iv_switch_cursor.layout(switchView.cursor_left, switchView.cursor_top,
                        switchView.cursor_right, switchView.cursor_bottom);
                break;
            default:
                break;
        }
    }
}
