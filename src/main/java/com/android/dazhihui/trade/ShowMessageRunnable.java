/*
 * Wraps a fixed message so NewStockBuy.showMessage runs with it whenever this Runnable is
 * executed.
 */
package com.android.dazhihui.trade;

class ShowMessageRunnable implements Runnable {

    final NewStockBuy stockBuy;

    private final String message;

    ShowMessageRunnable(NewStockBuy stockBuy, String msg) {
        this.stockBuy = stockBuy;
        this.message = msg;
    }

    @Override
    public void run() {
        this.stockBuy.showMessage(this.message);
    }
}
