package com.android.dazhihui.trade.phonerecharge.adapter;

/**
 * The recharge amount grid of PhoneRechargeActivity; the screen builds and drives it only in its hidden native bodies.
 */
public class RechargeGridAdapter {
}
