/*
 * Keeps the supplement summary in step with the collateral adapter's running total. It shows that
 * total as the guarantee money, and shows how far the total still falls short of the activity's
 * minAmount.
 */
package com.pribevik.weirongzi.activity;

import com.pribevik.weirongzi.util.NumberUtils;

/**
 * 担保物价值变化监听器
 */
class CollateralAmountListener implements com.pribevik.weirongzi.adapter.TotalListener {

    final CollateralQueryCallback parent;
    private final double amount;

    CollateralAmountListener(CollateralQueryCallback parent, double amount) {
        this.parent = parent;
        this.amount = amount;
    }

    @Override
    public void onTotalChanged(double total) {
        parent.activity.guaranteeMoneyText.setText(NumberUtils.formatAmount(total));

        // With minAmount 5000 and a total of 3200, the shortfall shown is formatAmount(1800). A
        // total of 6000 shows 0.00, a total equal to minAmount shows formatAmount(0), and a
        // minAmount of zero or less always shows 0.00.
        if (parent.activity.minAmount <= 0) {
            parent.activity.marketValueText.setText("0.00");
        } else {
            if (total > parent.activity.minAmount) {
                parent.activity.marketValueText.setText("0.00");// 补券最低金额
            } else {
                parent.activity.marketValueText.setText(NumberUtils.formatAmount(parent.activity.minAmount - total));// 补券最低金额
            }
        }
    }
}
