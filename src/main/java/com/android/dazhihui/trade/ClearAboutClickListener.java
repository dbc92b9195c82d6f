/*
 * Shows a dialog with one button. It explains that one-click clearing sells the chosen holdings
 * using the market-order types picked for Shanghai and Shenzhen.
 */
package com.android.dazhihui.trade;

import android.view.View;

import com.pribevik.supportlib.widget.dialog.CommonDialog;

/**
 * 清仓设置框里“市价委托说明”：说明一键清仓以所选的沪、深市价委托方式卖出。
 */
class ClearAboutClickListener implements View.OnClickListener {
    final TradeBatchClearActivity activity;

    ClearAboutClickListener(TradeBatchClearActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The positive button has a null listener, so pressing 确定 only closes the dialog and
        // leaves the activity unchanged.
        new CommonDialog.Builder(this.activity).setTitle("市价委托说明")
                .setMessage("一键清仓以市价委托卖出所选持仓：沪市、深市各按您在此选定的市价委托方式申报，"
                        + "成交价格以实际成交为准，未成交部分按所选方式撤销或转为限价。")
                .setPositiveButton("确定", null).show();
    }
}
