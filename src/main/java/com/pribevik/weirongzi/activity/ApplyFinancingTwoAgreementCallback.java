/*
 * Handles the contract-submission reply from the second page and, on success, moves to the third
 * page. It reaches the page through the trial callback that created it. The reply's agreement
 * fields, the term and a fee computed from the selected collaterals are added to extraParams,
 * which already holds the trial results. Both the selection and extraParams are then passed to the
 * third page.
 */
package com.pribevik.weirongzi.activity;

import android.content.Intent;

import java.util.ArrayList;

import com.pribevik.weirongzi.AnimRes;
import com.pribevik.weirongzi.StyleRes;
import com.pribevik.weirongzi.dialog.ConfirmDialog2;
import com.pribevik.weirongzi.util.BaseResponseHandler;

import org.json.JSONObject;

/**
 * 融资协议提交回调
 */
class ApplyFinancingTwoAgreementCallback extends BaseResponseHandler {
    final ApplyFinancingTwoTrialCallback owner;

    ApplyFinancingTwoAgreementCallback(ApplyFinancingTwoTrialCallback owner, BaseActivity baseActivity) {
        super(baseActivity);
        this.owner = owner;
    }

    @Override
    protected void handleError(String errorCode, String errorMsg) {
        // The loading dialog is dismissed here because the trial callback leaves it open across
        // both requests.
        if (owner.activity.loadingDialog != null && owner.activity.loadingDialog.isShowing()) {
            owner.activity.loadingDialog.dismiss();
        }
        new ConfirmDialog2(owner.activity, StyleRes.dialogStyle, errorMsg).show();
        super.handleError(errorCode, errorMsg);
    }

    @Override
    protected void onObjectResult(JSONObject obj) {
        if (owner.activity.loadingDialog != null && owner.activity.loadingDialog.isShowing()) {
            owner.activity.loadingDialog.dismiss();
        }
        owner.activity.extraParams.put("agreement_id", obj.optString("agreement_id"));
        owner.activity.extraParams.put("gt_agreement_content", obj.optString("gt_agreement_content"));
        owner.activity.extraParams.put("arrive_date", obj.optString("arrive_date"));
        owner.activity.extraParams.put("repayment_date", obj.optString("repayment_date"));
        // end_date is filled from the page's limitTime, not from the reply.
        owner.activity.extraParams.put("end_date", String.valueOf(owner.activity.limitTime));

        final ArrayList list = owner.activity.getSelectedCollaterals();
        // The fee is computed from the same selection that is sent on, so fee and list agree.
        owner.activity.extraParams.put("trans_counter_fee", String.valueOf(owner.activity.calcRequiredAmount(list)));

        final Intent intent = new Intent(owner.activity, ApplyFinancingThreeActivity.class);
        intent.putExtra("list_collinfo", list);
        intent.putExtra("baseinfo", owner.activity.extraParams);
        owner.activity.startActivityForResult(intent, 0);
        owner.activity.overridePendingTransition(AnimRes.animExit, AnimRes.animExitBack);
    }
}
