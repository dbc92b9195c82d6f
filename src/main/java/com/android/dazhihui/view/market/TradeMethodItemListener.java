package com.android.dazhihui.view.market;

import android.view.View;
import android.widget.AdapterView;

import com.pribevik.supportlib.widget.dialog.CommonDialog;

/**
 * The Hong Kong Connect channel chosen (row 0 Shanghai, 1 Shenzhen): the order screen opens for it
 * with the buy (0) or sell (1) the dialog was opened for.
 */
class TradeMethodItemListener implements AdapterView.OnItemClickListener {
    private final MarketViewActivity activity;
    private final int flag;
    private final CommonDialog dialog;

    TradeMethodItemListener(MarketViewActivity activity, int flag, CommonDialog dialog) {
        this.activity = activity;
        this.flag = flag;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        activity.openEntrust(position, flag);
    }
}
