/*
 * Handles the financing trial reply on the second page and chains straight into contract
 * submission. From trial_info it stores the first entry's rate and delay flag and sums
 * back_balance across all entries. It also builds the contract stock string from the selected
 * collaterals with per-entry balances and interests. That data goes to submitContractInfo, whose
 * reply is handled by an agreement callback holding this object, so the loading dialog stays open
 * until that reply arrives.
 */
package com.pribevik.weirongzi.activity;

import java.util.ArrayList;

import com.pribevik.weirongzi.ApiClient;
import com.pribevik.weirongzi.AppConfig;
import com.pribevik.weirongzi.StyleRes;
import com.pribevik.weirongzi.dialog.ConfirmDialog2;
import com.pribevik.weirongzi.util.BaseResponseHandler;
import com.pribevik.weirongzi.util.Logger2;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 融资试算回调
 */
class ApplyFinancingTwoTrialCallback extends BaseResponseHandler {
    private final ArrayList collaterals;
    final ApplyFinancingTwoActivity activity;

    ApplyFinancingTwoTrialCallback(ApplyFinancingTwoActivity activity, BaseActivity baseActivity, final ArrayList collaterals) {
        super(baseActivity);
        this.activity = activity;
        this.collaterals = collaterals;
    }

    /**
     * Sends the contract request with the term, stock string, rate and account type; the other
     * arguments are fixed codes.
     */
    private void submitAgreement(String refRate, String preInterest, String stockInfo) {
        final String limitTime = String.valueOf(activity.limitTime);
        ApiClient.submitContractInfo(activity, limitTime, stockInfo, "1", "0", refRate, "0", AppConfig.accountType, new ApplyFinancingTwoAgreementCallback(this, activity));
    }

    @Override
    protected void handleError(String errorCode, String errorMsg) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        new ConfirmDialog2(activity, StyleRes.dialogStyle, errorMsg).show();
        super.handleError(errorCode, errorMsg);
    }

    @Override
    protected void onObjectResult(JSONObject obj) {
        final JSONArray array = obj.optJSONArray("trial_info");
        if (array != null) {
            // The rate and delay flag come from the first entry only.
            JSONObject jsonObject = array.optJSONObject(0);

            final String refRate = jsonObject.optString("ref_rate");
            activity.extraParams.put("ref_rate", refRate);
            activity.extraParams.put("stock_info_3", activity.buildRefParams(collaterals));
            Logger2.logMessage("getStockListInfo3->" + activity.buildRefParams(collaterals));
            activity.extraParams.put("delay_flag", jsonObject.optString("delay_flag"));

            final String backBalances[] = new String[array.length()];
            final String preInterests[] = new String[array.length()];
            double limitLoan = 0;
            double preInterest = 0;
            for (int i = 0; i < array.length(); i++) {
                // Entries are read back to front: with three entries, i 0 reads entry 2 and i 2
                // reads entry 0, so both arrays run in reverse order to the reply.
                JSONObject item = array.optJSONObject(array.length() - 1 - i);
                limitLoan += item.optString("back_balance") == null ? 0 : Double.parseDouble(item.optString("back_balance"));
                preInterest += item.optString("pre_interest") == null ? 0 : Double.parseDouble(item.optString("pre_interest"));
                backBalances[i] = item.optString("back_balance");
                preInterests[i] = item.optString("pre_interest");
            }
            // The total of all back_balance values; for example, 3000 and 2000 give "5000.0".
            activity.extraParams.put("total_back_balance", String.valueOf(limitLoan));
            // loan_money is taken from the usable amount label's text.
            activity.extraParams.put("loan_money", activity.usableAmountText.getText().toString());
            activity.extraParams.put("loan_account", AppConfig.loanAccount);

            final String stockInfo = activity.buildContractParams(collaterals, backBalances, preInterests);
            Logger2.logMessage("getStockListInfo2->" + stockInfo);
            submitAgreement(refRate, String.valueOf(preInterest), stockInfo);
        } else {
            // Without trial_info the flow stops here with a failure dialog.
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
            new ConfirmDialog2(activity, StyleRes.dialogStyle, "融资试算失败，请稍后再试").show();
        }
    }
}
