package com.android.dazhihui.trade.n;

import android.widget.Toast;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.trade.Storage;

/**
 * Trade idle lock. Every key or touch calls check(); when a trade login has been idle longer than
 * Storage.TRADE_WAIT minutes (0 = never), the trade session is closed and the user is told to log
 * in again. done() stops the watch (logout).
 */
public class Protector {

    private static final Protector INSTANCE = new Protector();
    private long lastActive;

    public static Protector getInstance() {
        return INSTANCE;
    }

    public void check(WindowsManager window) {
        long now = System.currentTimeMillis();
        if (!TradeHelper.hasLogined()) {
            lastActive = 0;
            return;
        }
        if (lastActive != 0 && Storage.TRADE_WAIT > 0 && now - lastActive > Storage.TRADE_WAIT * 60000L) {
            TradeHelper.canHeart = false;
            done();
            TradeHelper.clear();
            Toast.makeText(window, "交易已超时，请重新登录", Toast.LENGTH_LONG).show();
            return;
        }
        lastActive = now;
    }

    public void done() {
        lastActive = 0;
    }
}
