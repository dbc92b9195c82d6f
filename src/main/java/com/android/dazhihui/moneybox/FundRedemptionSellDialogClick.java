/*
 * Confirmation listener for a redemption; type 1 calls sendSell, shows a type-1 error dialog on
 * any exception and clears editText1 either way.
 */
package com.android.dazhihui.moneybox;

import android.view.View;

//赎回弹框点击事件
class FundRedemptionSellDialogClick implements View.OnClickListener{
    final FundRedemption redemption;

    FundRedemptionSellDialogClick(FundRedemption redemption,int type,MoneyBoxDialog dialog){
        this.redemption = redemption;
        this.type = type;
        this.dialog = dialog;
    }

    private final int type;
    private final MoneyBoxDialog dialog;

    @Override
    public void onClick(View v) {
        switch (type) {
            case 1:
                // Catching Exception covers runtime failures such as a bad number as well, so the
                // input is still cleared and the dialog still closes.
                try {
                    redemption.sendSell();
                } catch (Exception e) {
                    e.printStackTrace();
                    redemption.showDialog1(redemption, "提示", "赎回数据出错！", "确定", 1);
                }
                redemption.editText1.setText("");
                break;
        }
        dialog.dismiss();
    }
}
