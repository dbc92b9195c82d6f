/*
 * Fans out the my-stock-changed broadcast to a static, process-wide set of weakly held listeners,
 * shared by every receiver instance. The static setListener and unsetListener manage the set by
 * identity, and onReceive calls notifyMyStockChanged, which invokes each listener whose referent
 * is still alive.
 */
package com.android.dazhihui.rms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.dazhihui.Globe;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

/**
 * 自选股监听广播接收者类
 */
public class MyStockChangedBroadcastReceiver extends BroadcastReceiver {

    public static final String ACTION_MY_STOCK_CHANGED =
            "com.android.dazhihui.action.MY_STOCK_CHANGED";

    /**
     * Two passes over the global free-stock vector: the first counts codes starting with SH or SZ
     * to size the array, the second copies them in order; e.g. SH1, HK2, SZ3 yields a two-element
     * array. An empty vector or no match returns null, not an empty array.
     */
    private String[] getUpCodes() {
        if (Globe.vecFreeStock.size() == 0) {
            return null;
        }

        int size = 0;
        for (int i = 0; i < Globe.vecFreeStock.size(); i++) {
            String code = Globe.vecFreeStock.elementAt(i);
            if (code.startsWith("SH") || code.startsWith("SZ")) {
                size++;
            }
        }
        if (size <= 0) {
            return null;
        }
        String[] codes = new String[size];
        int index = 0;
        for (int i = 0; i < Globe.vecFreeStock.size(); i++) {
            String code = Globe.vecFreeStock.elementAt(i);
            if (code.startsWith("SH") || code.startsWith("SZ")) {
                codes[index++] = code;
            }
        }
        return codes;
    }

    // 自选股监听器集合.
    private static Set<WeakReference<OnMyStockChangedListener>> mListeners =
            new HashSet<WeakReference<OnMyStockChangedListener>>();

    /**
     * 添加一个自选股数据变更监听器.
     */
    public static void setListener(OnMyStockChangedListener listener) {
        if (listener == null) {
            return;
        }
        // Identity comparison against live referents prevents the same listener from being added
        // twice; the set alone cannot dedupe, because each WeakReference is a new object without
        // value equality.
        boolean exists = false;
        for (WeakReference<OnMyStockChangedListener> l : mListeners) {
            if (l != null && l.get() == listener) {
                exists = true;
                break;
            }
        }
        if (!exists) {
            mListeners.add(new WeakReference<OnMyStockChangedListener>(listener));
        }
    }

    /**
     * 删除一个自选股监听器.
     *
     * @return true为删除成功, false为删除失败
     */
    public static boolean unsetListener(OnMyStockChangedListener listener) {
        if (mListeners == null || listener == null) {
            return false;
        }
        boolean unset = false;
        for (WeakReference<OnMyStockChangedListener> l : mListeners) {
            if (l != null && l.get() == listener) {
                unset = true;
                // Breaking right after the removal stops the for-each over a set that was just
                // modified, which would otherwise throw ConcurrentModificationException; clear
                // also drops the referent from the removed wrapper.
                mListeners.remove(l);
                l.clear();
                break;
            }
        }
        return unset;
    }

    public void notifyMyStockChanged() {
        if (mListeners != null) {
            if (Globe.vecFreeStock != null) {
                Globe.vecFreeStock.size();
            }
            // Wrappers whose listener was collected are skipped but not removed, so they stay in
            // the set.
            for (WeakReference<OnMyStockChangedListener> l : mListeners) {
                if (l != null && l.get() != null) {
                    l.get().onMyStockChanged();
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(ACTION_MY_STOCK_CHANGED)) {
            notifyMyStockChanged();
        }
    }

    /**
     * 自选股监听器
     */
    public interface OnMyStockChangedListener {

        public void onMyStockChanged();
    }
}
