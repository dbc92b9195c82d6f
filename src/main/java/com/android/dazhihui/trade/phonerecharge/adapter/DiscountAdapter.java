package com.android.dazhihui.trade.phonerecharge.adapter;

/**
 * The discount list of PhoneRechargeActivity; the screen builds and drives it only in its hidden native bodies.
 */
public class DiscountAdapter {
}
