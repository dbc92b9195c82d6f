/*
 * Applies a pick from the fund choice dialog to FundRedemption; which indexes both code_name and
 * fund_money, so the two must share the same order.
 */
package com.android.dazhihui.moneybox;

import android.content.DialogInterface;

//选择点击事件监听
class FundRedemptionChoiceListener implements DialogInterface.OnClickListener{
    final FundRedemption redemption;

    FundRedemptionChoiceListener(FundRedemption redemption){
        this.redemption = redemption;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        redemption.chooseID = which;
        redemption.editText.setText(redemption.code_name[which]);
        // parseDouble throws NumberFormatException if the stored amount is not a number.
        redemption.setMoney(Double.parseDouble(redemption.fund_money.get(which)));

        redemption.sendMarketBL = true;
        dialog.dismiss();
    }
}
