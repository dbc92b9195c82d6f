package com.android.dazhihui.trade.cashsteward;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Messages of WithDraw's PagerTabAdapter: what is the page index, arg1 the type (1 after an
 * immediate withdrawal, 2 after a reservation or its cancellation); the page reloads its data.
 */
class WithDrawHandler extends Handler {
    private final WithDraw screen;

    WithDrawHandler(WithDraw screen) {
        super(Looper.getMainLooper());
        this.screen = screen;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what >= 0 && msg.what < screen.fragments.size()) {
            screen.fragments.get(msg.what).refreshData();
        }
    }
}
