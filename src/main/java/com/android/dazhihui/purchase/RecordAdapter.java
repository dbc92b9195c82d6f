package com.android.dazhihui.purchase;

/**
 * The purchase record list adapter of Level2BuySuccess and Level2OrderConfirmActivity; those screens build and use it only in their hidden native bodies.
 */
class RecordAdapter {
}
