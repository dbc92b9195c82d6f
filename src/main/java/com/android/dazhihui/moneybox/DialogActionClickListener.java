/*
 * Runs one FundSubscription step, chosen by an action code fixed at construction, when a
 * MoneyBoxDialog button is pressed, then dismisses the dialog.
 */
package com.android.dazhihui.moneybox;

import android.view.View;

class DialogActionClickListener implements View.OnClickListener {
    final FundSubscription subscription;
    private final int action;
    private final MoneyBoxDialog dialog;

    DialogActionClickListener(FundSubscription subscription, int action, MoneyBoxDialog dialog) {
        this.subscription = subscription;
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 1:
                // A buy failure is shown in a prompt dialog rather than thrown, and the input
                // field is cleared either way.
                try {
                    subscription.sendBuy();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscription.showDialog1(subscription, "提示", "申购数据出错！", "确定", 1);
                }
                subscription.editText1.setText("");
                break;
            case 2:
                // The deal argument is column 5 of the buy row picked by the static FundsJson
                // indexes securitiesID and dataID.
                subscription.sendDeal(
                        FundsJson.securities_data[FundsJson.securitiesID].Sbuys[FundsJson.dataID][5]);
                break;
            case 3:
                subscription.radioButton1.setText("");
                subscription.radioButton2.setText("");
                subscription.sendCapital();
                break;
            case 4:
                subscription.sendMoneyBL = true;
                break;
            default:
                break;
        }
        dialog.dismiss();
    }
}
