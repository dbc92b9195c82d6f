/*
 * Forwards the main-page stock-changed broadcast to one listener held weakly, so the receiver
 * never keeps that listener alive; another action, no listener, or a collected listener means
 * nothing happens.
 */
package com.android.dazhihui.rms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

/**
 * 主页股票变更广播接收者类。
 */
public class MainStockChangedReceiver extends BroadcastReceiver {

    public static final String ACTION_MAIN_STOCK_CHANGED =
            "com.android.dazhihui.action.MAIN_STOCK_CHANGED";

    private WeakReference<MainPageStockChangedListener> mListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!intent.getAction().equals(ACTION_MAIN_STOCK_CHANGED)) {
            return;
        }
        if (mListener == null) {
            return;
        }
        if (mListener.get() != null) {
            mListener.get().onMainPageStockChanged();
        }
    }

    /**
     * A null argument is ignored rather than clearing the listener, so the previous one stays
     * registered.
     */
    public void setListener(MainPageStockChangedListener listener) {
        if (listener != null) {
            mListener = new WeakReference<MainPageStockChangedListener>(listener);
        }
    }

    /**
     * 主页股票变更监听器接口类。
     */
    public interface MainPageStockChangedListener {

        public void onMainPageStockChanged();
    }
}
