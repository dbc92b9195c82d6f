/*
 * Handles the collateral query for the supplement screen. It parses collateral_info into
 * CollateralInfo objects and filters them through the activity. It then either creates the list
 * adapter on first load or gives the new list to the existing adapter. It sets the activity's
 * hasCollateral flag, which is true only when the filtered list is non-null, and it closes the
 * shared loading dialog on both outcomes.
 */
package com.pribevik.weirongzi.activity;

import com.alibaba.fastjson.JSON;
import com.pribevik.weirongzi.model.CollateralInfo;
import com.pribevik.weirongzi.util.BaseResponseHandler;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查询担保品回调
 */
class CollateralQueryCallback extends BaseResponseHandler {

    final LoanSupplementActivity activity;
    /**
     * Passed both to the adapter and to the total listener that this callback creates.
     */
    private final double loanAmount;

    CollateralQueryCallback(LoanSupplementActivity activity, BaseActivity base, double loanAmount) {
        super(base);
        this.activity = activity;
        this.loanAmount = loanAmount;
    }

    @Override
    protected void handleError(String errorCode, String errorMsg) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        activity.hasCollateral = false;
        activity.showToast("加载担保物失败，请稍候再试");
        super.handleError(errorCode, errorMsg);
    }

    @Override
    protected void onObjectResult(JSONObject response) {
        JSONArray array = response.optJSONArray("collateral_info");
        if (array != null) {
            List<CollateralInfo> collaterals = JSON.parseArray(array.toString(), CollateralInfo.class);
            // A null result from the filter means no collateral from the same exchange. The toast
            // is shown, and the list, null or not, still goes to the adapter below.
            collaterals = activity.filterValidCollaterals(collaterals);
            if (collaterals == null) {
                activity.showToast("您没有同一交易所的担保物！");
            } else {
                activity.hasCollateral = true;
            }
            // The adapter is built only once and then reused. Later queries just replace its data,
            // and its total listener stays the one created by the first callback.
            if (activity.collateralProvider == null) {
                activity.collateralProvider = new com.pribevik.weirongzi.adapter.CollateralAdapter(activity, collaterals, loanAmount,
                        new CollateralAmountListener(this, loanAmount));
                activity.supplementListView.setAdapter(activity.collateralProvider);
            } else {
                activity.collateralProvider.setCollaterals(collaterals);
            }
        } else {
            // A missing collateral_info array leaves the adapter and its current rows untouched.
            activity.hasCollateral = false;
        }
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }
}
