/*
 * Screen whose init only inflates activity_new_stock_detail_info and calls two empty helpers;
 * every network and lifecycle callback is empty.
 */
package com.android.dazhihui.trade.newstockbuy;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.pribevik.res.R;

public class NewStockDetailInfo extends WindowsManager {

    @Override
    public void httpException(Exception e) {

    }

    @Override
    public void init() {
        // The layout is set before bindData and setupViews, so any view lookups added there find
        // inflated views.
        setContentView(R.layout.activity_new_stock_detail_info);
        bindData();
        setupViews();
    }

    private void setupViews() {

    }

    private void bindData() {

    }

    @Override
    public void update() {

    }

    @Override
    public void clean() {

    }

    @Override
    public void httpCompleted(NetResponse response) {

    }

    @Override
    public void destroy() {

    }

}
