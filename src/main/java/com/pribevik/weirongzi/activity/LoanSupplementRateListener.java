/*
 * Reacts to a contract choice on the supplement screen. It records the contract and stores the
 * rate as minAmount. It then reveals the supplement content, the minimum-amount area and the
 * submit button, resets the guarantee money to 0.00 and requests supplement data.
 */
package com.pribevik.weirongzi.activity;

import android.view.View;

import com.pribevik.weirongzi.model.ContractInfo;
import com.pribevik.weirongzi.util.NumberUtils;

/**
 * 补券合约选择监听器
 */
class LoanSupplementRateListener implements com.pribevik.weirongzi.adapter.ContractSelectListener {

    final LoanSupplementActivity activity;

    LoanSupplementRateListener(LoanSupplementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContractSelected(ContractInfo contractInfo, double rate) {
        activity.statusText.setText("履约比例");
        activity.statusText.setTag("2");

        activity.minAmount = rate;
        activity.contractInfo = contractInfo;
        activity.contentLayout.setVisibility(View.VISIBLE);//补券可用额
        activity.emptyLayout.setVisibility(View.VISIBLE);//补券最低金额
        activity.submitButton.setVisibility(View.VISIBLE);//补券提交按钮
        /**重置“本次可提担保资金”*/
        activity.guaranteeMoneyText.setText("0.00");
        activity.marketValueText.setText(NumberUtils.formatAmount(activity.minAmount));
        // A negative minAmount is replaced by 100 for the request. A rate of -3 requests 100, a
        // rate of 250 requests 250, and a rate of zero requests 0.
        double amount = activity.minAmount < 0 ? 100 : activity.minAmount;
        activity.requestSupplementInfo(amount);
    }
}
