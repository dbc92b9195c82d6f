/*
 * Routes the user after the financing record query. A null reply, or one without a non-empty list,
 * opens the apply page. A non-empty list is passed as JSON text to the record list page. In every
 * case the exit transition is applied.
 */
package com.pribevik.weirongzi.activity;

import android.content.Intent;

import com.pribevik.weirongzi.AnimRes;
import com.pribevik.weirongzi.util.BaseResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 融资查询回调
 */
class LoanConfirmRecordCallback extends BaseResponseHandler {
    final LoanConfirmActivity activity;

    LoanConfirmRecordCallback(LoanConfirmActivity activity, BaseActivity baseActivity) {
        super(baseActivity);
        this.activity = activity;
    }

    @Override
    protected void handleError(String errorCode, String errorMsg) {
        super.handleError(errorCode, errorMsg);
    }

    @Override
    protected void onObjectResult(JSONObject obj) {
        if (obj == null || "null".equals(obj)) {
            // 无记录 - 进入申请融资页面
            final Intent intent = new Intent(activity, ApplyFinancingOneActivity.class);
            activity.startActivity(intent);
        } else {
            // A missing list key and an empty array are treated alike.
            final JSONArray array = obj.optJSONArray("list");
            if (array != null && array.length() > 0) {
                // 有记录 - 进入融资记录列表页面
                final Intent intent = new Intent(activity, LoanRecordListActivity.class);
                intent.putExtra("loan_list", array.toString());
                activity.startActivity(intent);
            } else {
                // 无记录 - 进入申请融资页面
                final Intent intent = new Intent(activity, ApplyFinancingOneActivity.class);
                activity.startActivity(intent);
            }
        }
        // Runs after whichever startActivity was called, so the animation applies to that
        // transition.
        activity.overridePendingTransition(AnimRes.animExit, AnimRes.animExitBack);
    }
}
