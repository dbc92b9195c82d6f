package com.android.dazhihui.purchase;

/**
 * The product list adapter of Level2PurchaseActivity; those screens build and use it only in their hidden native bodies.
 */
class PurchaseAdapter {
}
