/*
 * Handles message 0 on the Looper of the module table's handler. While a data request is pending
 * and the last shown position has reached the end id, it clears the pending flag and pushes the
 * scroll down one cell height. It then stops the running animation and requests a redraw.
 */
package com.android.dazhihui.widget;

import android.os.Handler;
import android.os.Message;

/**
 * 功能表格画面线程操作处理
 * */
class ModuleTableHandler extends Handler {
    /**功能表格*/
    final TableLayout_Module tableLayoutModule;
    /**构造函数
     *
     * @param tableLayoutModule 功能表格
     */
    ModuleTableHandler(TableLayout_Module tableLayoutModule){
        this.tableLayoutModule = tableLayoutModule;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                if (tableLayoutModule.isSend) {// 正在请求数据
                    // Example: with mEndId 20 the check passes once mLastPosition reaches 21;
                    // other message codes are ignored.
                    if (tableLayoutModule.mLastPosition - 1 >= tableLayoutModule.mEndId) {
                        tableLayoutModule.isSend = false;
                        tableLayoutModule. mScrollY +=tableLayoutModule. cellHeight;//正在刷新时不使弹回
                        tableLayoutModule.abortAnimation();
                        tableLayoutModule.postInvalidate();
                    }
                }
                break;
        }
    }
}
