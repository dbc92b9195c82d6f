/*
 * Handles message 0 on the Looper of the table's handler. While a data request is pending and the
 * last shown position has reached the end id, it clears the pending flag and pushes the scroll
 * down one cell height. It then stops the running animation and requests a redraw.
 */
package com.android.dazhihui.widget;

import android.os.Handler;
import android.os.Message;

/**
 * 行情表格画面线程操作处理
 * */
class MarketTableHandler extends Handler {
    /**行情table表格*/
    final TableLayout_Market tableLayoutMarket;
    /**构造函数
     *
     * @param tableLayoutMarket 行情table
     */
    MarketTableHandler(TableLayout_Market tableLayoutMarket){
        this.tableLayoutMarket = tableLayoutMarket;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                if (tableLayoutMarket.isSend) {// 正在请求数据
                    // Example: with mEndId 50 the check passes once mLastPosition reaches 51;
                    // other message codes fall through the switch and are ignored.
                    if (tableLayoutMarket.mLastPosition - 1 >= tableLayoutMarket.mEndId) {
                        tableLayoutMarket.isSend = false;
                        tableLayoutMarket. mScrollY +=tableLayoutMarket. cellHeight;//正在刷新时不使弹回
                        tableLayoutMarket.abortAnimation();
                        tableLayoutMarket.postInvalidate();
                    }
                }
                break;
        }
    }
}
