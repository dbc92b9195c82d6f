/*
 * Reloads the loan record list and brings back the scroll position the caller passed in. A
 * non-empty list array replaces activity.loanRecords, is logged with its size and is shown on
 * screen. An empty or missing array leaves both the old records and the list position as they
 * were.
 */
package com.pribevik.weirongzi.activity;

import com.alibaba.fastjson.JSON;
import com.pribevik.weirongzi.model.LoanInfo;
import com.pribevik.weirongzi.util.BaseResponseHandler;
import com.pribevik.weirongzi.util.Logger2;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 借款记录列表查询回调，刷新后恢复列表位置
 */
class LoanRecordListCallback extends BaseResponseHandler {

    final LoanRecordListActivity activity;
    private final int position;

    LoanRecordListCallback(LoanRecordListActivity activity, BaseActivity base, int position) {
        super(base);
        this.activity = activity;
        this.position = position;
    }

    @Override
    protected void handleError(String errorCode, String errorMsg) {
        super.handleError(errorCode, errorMsg);
    }

    @Override
    protected void onObjectResult(JSONObject response) {
        if (response != null && !"null".equals(response)) {
            JSONArray arr = response.optJSONArray("list");
            if (arr != null && arr.length() > 0) {
                activity.loanRecords = JSON.parseArray(arr.toString(), LoanInfo.class);
                Logger2.logMessage("listAdapter.notifyDataSetChanged():" + activity.loanRecords.size()
                        + "|" + activity.loanRecords.toString());
                activity.showRecords(activity.loanRecords);
                // Runs after showRecords, so the selection applies to the newly shown rows.
                activity.recordListView.setSelection(position);
            }
        }
    }
}
