package com.android.dazhihui.purchase;

/**
 * Level-2 purchase data of Level2PurchaseActivity.
 */
class PurchaseInfo {

    /**
     * The purchase order being prepared (Level2PurchaseActivity.pendingRequest); the screen fills
     * and sends it only in its hidden native bodies.
     */
    static class PurchaseRequest {
    }
}
