/*
 * Runnable that holds one message and passes it to MarEntrust.showMessage when run, so the call
 * can be handed to anything that runs Runnables.
 */
package com.android.dazhihui.trade;

class MarEntrustShowMessageRunnable implements Runnable {
    final MarEntrust entrust;
    private final String message;

    MarEntrustShowMessageRunnable(MarEntrust marEntrust, String message) {
        this.entrust = marEntrust;
        this.message = message;
    }

    public void run() {
        this.entrust.showMessage(this.message);
    }
}
