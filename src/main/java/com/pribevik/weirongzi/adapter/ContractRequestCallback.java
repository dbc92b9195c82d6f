package com.pribevik.weirongzi.adapter;

import android.view.View;

import com.pribevik.weirongzi.activity.BaseActivity;
import com.pribevik.weirongzi.util.BaseResponseHandler;

import org.json.JSONObject;

class ContractRequestCallback extends BaseResponseHandler {
    final ContractInfoClickListener clickListener;
    private final ContractInfoViewHolder holder;

    ContractRequestCallback(ContractInfoClickListener clickListener,
                            BaseActivity activity, ContractInfoViewHolder holder) {
        super(activity);
        this.clickListener = clickListener;
        this.holder = holder;
    }


    @Override
    protected void handleError(String code, String message) {
        super.handleError(code, message);
        clickListener.adapter.listener.onTextSelected(message);
    }

    @Override
    protected void onObjectResult(JSONObject json) {
        // The row keeps its new status for a rebind (getView reads the status only without a
        // penalty date); the holder shows it only if it still shows that row.
        clickListener.info.setStatus("");
        clickListener.info.setGt_pun_date(null);
        if (holder.info == clickListener.info) {
            holder.statusView.setVisibility(View.VISIBLE);
            holder.statusView.setText(clickListener.info.getStatus());
            holder.actionButton.setVisibility(View.GONE);
        }
        clickListener.adapter.listener.onTextSelected("");
    }
}
