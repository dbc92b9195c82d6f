/*
 * Makes two buttons on the FundSubscription screen act as a radio pair: pressing one marks it
 * selected, unmarks the other and fills the amount field from the screen's money value.
 */
package com.android.dazhihui.moneybox;

import android.view.View;

import com.obravan.dazhihui.R;

class MoneyRadioClickListener implements View.OnClickListener {
    final FundSubscription subscription;

    MoneyRadioClickListener(FundSubscription subscription) {
        this.subscription = subscription;
    }

    @Override
    public void onClick(View v) {
        // Views other than the two buttons fall through both checks and change nothing.
        if(v == subscription.radioButton1){
            subscription.radioButton1.setBackgroundResource(R.drawable.moneybox_selected);
            subscription.radioButton2.setBackgroundResource(R.drawable.moneybox_unselected);
            subscription.setETmoney(subscription.money);
        }else if(v == subscription.radioButton2){
            subscription.radioButton1.setBackgroundResource(R.drawable.moneybox_unselected);
            subscription.radioButton2.setBackgroundResource(R.drawable.moneybox_selected);
            // The second choice fills in half the amount; for money 1000.0 it passes 500.0 to
            // setETmoney.
            subscription.setETmoney(subscription.money / 2.0D);
        }
    }
}
