/*
 * On a message with what 1000, sets the minute chart's index to -1 and redraws the chart; other
 * messages are ignored.
 */
package com.android.dazhihui.widget;

import android.os.Handler;
import android.os.Message;

class MinuteRefreshHandler extends Handler {
    final MinuteCtrl ctrl;

    MinuteRefreshHandler(MinuteCtrl minuteCtrl) {
        ctrl = minuteCtrl;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1000) {
            ctrl.setIndex(-1);
            ctrl.invalidate();
        }
    }
}
