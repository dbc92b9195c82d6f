/*
 * Updates the usable and remaining amount labels whenever the selected collateral total changes.
 */
package com.pribevik.weirongzi.activity;

import com.pribevik.weirongzi.adapter.TotalListener;
import com.pribevik.weirongzi.util.NumberUtils;

/**
 * 本次融资金额 - 监听回调
 */
class ApplyFinancingTwoAmountListener implements TotalListener {
    private final double limit;
    final ApplyFinancingTwoActivity activity;

    ApplyFinancingTwoAmountListener(ApplyFinancingTwoActivity activity, double limit) {
        this.activity = activity;
        this.limit = limit;
    }

    @Override
    public void onTotalChanged(double total) {
        activity.usableAmountText.setText(NumberUtils.formatAmount(total));
        // Remaining is limit minus total, floored at zero: with a limit of 10000, a total of 4000
        // shows 6000 formatted, and a total of 12000 shows 0.00.
        if (total > limit) {
            activity.remainingAmountText.setText("0.00");
        } else {
            activity.remainingAmountText.setText(NumberUtils.formatAmount(limit - total));
        }
    }
}
