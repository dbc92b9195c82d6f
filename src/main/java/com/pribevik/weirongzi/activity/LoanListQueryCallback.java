/*
 * Handles the loan list query made from the supplement success screen. A non-empty list array
 * opens the loan record list, with the array passed as the loan_list JSON string extra. The exit
 * transition runs on every successful response, even when no screen was started. Errors go
 * straight to the base handler.
 */
package com.pribevik.weirongzi.activity;

import android.content.Intent;

import com.pribevik.weirongzi.util.BaseResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查询借款记录回调
 */
class LoanListQueryCallback extends BaseResponseHandler {

    final LoanSupplementSuccessActivity activity;

    LoanListQueryCallback(LoanSupplementSuccessActivity activity, BaseActivity base) {
        super(base);
        this.activity = activity;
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
                Intent intent = new Intent(activity, LoanRecordListActivity.class);
                intent.putExtra("loan_list", arr.toString());
                activity.startActivity(intent);
            }
        }
        activity.overridePendingTransition(com.pribevik.weirongzi.AnimRes.animExit, com.pribevik.weirongzi.AnimRes.animExitBack);
    }
}
