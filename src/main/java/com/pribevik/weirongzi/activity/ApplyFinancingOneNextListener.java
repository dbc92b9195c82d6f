/*
 * Checks the requested amount on the first financing page and, if it passes, opens the second page
 * for a result. The figure in termView is read as the available limit and checked first. The
 * amount is then checked for presence, sign, a multiple of 100 and the limit, in that order. The
 * first failure shows one message and stops.
 */
package com.pribevik.weirongzi.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.pribevik.weirongzi.AnimRes;
import com.pribevik.weirongzi.StyleRes;
import com.pribevik.weirongzi.dialog.ConfirmDialog2;
import com.pribevik.weirongzi.util.Logger2;

/**
 * 下一步按钮点击事件
 */
class ApplyFinancingOneNextListener implements View.OnClickListener {
    private final ApplyFinancingOneActivity activity;

    ApplyFinancingOneNextListener(ApplyFinancingOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Logger2.logDebug("融资期限", "limitTime:" + activity.currentTerm);
        double total;
        // An empty limit view counts as 0, which leads to the no-collateral dialog below whatever
        // amount was typed.
        if (!TextUtils.isEmpty(activity.termView.getText())) {
            total = Double.parseDouble(activity.termView.getText().toString());
        } else {
            total = 0;
        }
        if (total <= 0) {
            new ConfirmDialog2(activity, StyleRes.dialogStyle, "对不起，您当前账户没有符合条件的融资担保物或您的持仓不满足最低融资额度，为便于您达成融资，请您及时调整持仓。我们的融资担保物范围为：沪深上市A股、ETF/LOF基金、国债等，具体以系统显示为准.").show();
        } else if (TextUtils.isEmpty(activity.amountEdit.getText()) || Double.parseDouble(activity.amountEdit.getText().toString()) == 0) {
            activity.showToast("请输入融资金额!");
        } else {
            double amount = Double.parseDouble(activity.amountEdit.getText().toString());
            if (amount <= 0) {
                activity.showToast("请输入融资金额!");
            } else if (Double.parseDouble(activity.amountEdit.getText().toString()) % 100 != 0.0) {
                activity.showToast("融资金额必须为100的整数倍,请重新输入!");
            } else if (amount > total) {
                // Only the over-limit case clears the field, so the user retypes from empty; for
                // example, a limit of 5000 and an amount of 6000 land here.
                activity.amountEdit.setText("");
                activity.showToast("您期望融资额度超过可融资额度，请重新输入您的期望融资额度!");
            } else {
                // Extras carry the page's start date, term, stock fields and the amount text
                // exactly as typed; the request code is 0.
                Intent intent = new Intent(activity, ApplyFinancingTwoActivity.class);
                intent.putExtra("coll_json", activity.startDate);
                intent.putExtra("expect_money", activity.amountEdit.getText().toString());
                intent.putExtra("limit_time", activity.currentTerm);
                intent.putExtra("stock_rate", activity.stockCode);
                intent.putExtra("fund_rate", activity.stockName);
                intent.putExtra("rate_601899", activity.stockInfo);
                activity.startActivityForResult(intent, 0);
                activity.overridePendingTransition(AnimRes.animExit, AnimRes.animExitBack);
            }
        }
    }
}
