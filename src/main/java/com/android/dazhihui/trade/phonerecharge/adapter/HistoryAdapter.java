package com.android.dazhihui.trade.phonerecharge.adapter;

/**
 * The recharge history list of RechargeHistoryActivity; the screen builds and drives it only in its hidden native bodies.
 */
public class HistoryAdapter {
}
