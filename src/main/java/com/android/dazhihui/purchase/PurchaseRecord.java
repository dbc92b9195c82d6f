package com.android.dazhihui.purchase;

/**
 * One purchase record listed by Level2BuySuccess and Level2OrderConfirmActivity; those screens build and use it only in their hidden native bodies.
 */
class PurchaseRecord {
}
