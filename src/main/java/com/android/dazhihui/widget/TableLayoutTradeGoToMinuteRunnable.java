/*
 * Deferred task that calls goToMinute on the TableLayoutTrade's application object, so the switch
 * to the minute view happens whenever and wherever the task is run.
 */
package com.android.dazhihui.widget;

/**
 * TableLayoutTrade 跳转到分时画面的任务
 * */
class TableLayoutTradeGoToMinuteRunnable implements Runnable {
    /**TableLayoutTrade 表格布局*/
    final TableLayoutTrade tableLayoutTrade;

    /**构造函数*
     * @param tableLayoutTrade    TableLayoutTrade 表格布局
     */
    TableLayoutTradeGoToMinuteRunnable(TableLayoutTrade tableLayoutTrade) {
        this.tableLayoutTrade = tableLayoutTrade;
    }

    @Override
    public void run() {
        tableLayoutTrade.application.goToMinute();
    }
}
