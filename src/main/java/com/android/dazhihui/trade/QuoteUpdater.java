/*
 * Declares only the QuoteListener callback type and holds no state or logic.
 */
package com.android.dazhihui.trade;

/**
 * 委托页的行情刷新：监听者收到刷新后的证券代码（a）和刷新结束（d）。
 */
public class QuoteUpdater {

    public interface QuoteListener {
        void a(String code);

        void d();
    }
}
