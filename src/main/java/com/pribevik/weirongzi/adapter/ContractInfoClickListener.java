/*
 * Sends the stock entrust submit for one contract row. onClick takes the entrust number and date
 * kept on the adapter and passes them, with the row's apply number and AppConfig.userCode, to
 * ApiClient.submitStockEntrust, and a ContractRequestCallback holding this listener and the row's
 * holder receives the reply. The adapter's context is cast to BaseActivity, so the adapter must be
 * built with one or the click throws ClassCastException.
 */
package com.pribevik.weirongzi.adapter;

import android.view.View;

import com.pribevik.weirongzi.ApiClient;
import com.pribevik.weirongzi.AppConfig;
import com.pribevik.weirongzi.activity.BaseActivity;
import com.pribevik.weirongzi.model.ContractInfo;

class ContractInfoClickListener implements View.OnClickListener {
    final ContractInfoAdapter adapter;
    final ContractInfo info;
    private final ContractInfoViewHolder holder;
    private final String status;

    ContractInfoClickListener(ContractInfoAdapter adapter, ContractInfo info, ContractInfoViewHolder holder) {
        this.adapter = adapter;
        this.info = info;
        this.holder = holder;
        // the status of the row being bound, which the adapter overwrites for the next row
        this.status = adapter.status;
    }

    @Override
    public void onClick(View v) {
        // An empty status clears the adapter's entrust fields, so the submit sends null for both.
        if ("".equals(status)) {
            adapter.entrustNo = null;
            adapter.entrustDate = null;
        } else if ("".equals(status)) {
            adapter.entrustNo = info.getEntrust_no();
            adapter.entrustDate = info.getEntrust_date();
        }
        // use the apply number of the clicked row, not the last bound one
        ApiClient.submitStockEntrust(
                adapter.context,
                null,
                info.getApply_no(),
                adapter.entrustNo,
                AppConfig.userCode,
                adapter.entrustDate,
                new ContractRequestCallback(this,
                        (BaseActivity) adapter.context,holder));
    }
}
