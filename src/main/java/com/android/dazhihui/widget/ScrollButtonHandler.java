/*
 * Lets the slide thread act on the ScrollButton on this handler's thread: message 0 redraws it,
 * while messages 1 and 2 report changes 0 and 1 through notifyChange.
 */
package com.android.dazhihui.widget;

import android.os.Handler;
import android.os.Message;

class ScrollButtonHandler extends Handler {
    final ScrollButton button;

    ScrollButtonHandler(ScrollButton scrollButton) {
        button = scrollButton;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                button.invalidate();
                return;
            case 1:
                button.notifyChange(0);
                return;
            case 2:
                button.notifyChange(1);
                return;
            default:
                return;
        }
    }
}
