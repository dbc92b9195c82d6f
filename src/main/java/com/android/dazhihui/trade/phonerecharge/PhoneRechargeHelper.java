package com.android.dazhihui.trade.phonerecharge;

/**
 * The recharge request helper of PhoneRechargeActivity; the screen creates and uses it only in its hidden native bodies.
 */
class PhoneRechargeHelper {
}
