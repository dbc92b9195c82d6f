/*
 * Switches FundRedemption between two redemption options drawn as radio buttons by swapping the
 * selected and unselected backgrounds. It then fills the amount from the holding of the chosen
 * fund.
 */
package com.android.dazhihui.moneybox;

import android.view.View;

import com.obravan.dazhihui.R;

class FundRedemptionRadioClick implements View.OnClickListener{
    final FundRedemption redemption;

    FundRedemptionRadioClick(FundRedemption redemption){
        this.redemption = redemption;
    }

    @Override
    public void onClick(View v) {
        if (v == redemption.radioButton1) {
            redemption.radioButton1.setBackgroundResource(R.drawable.moneybox_selected);
            redemption.radioButton2.setBackgroundResource(R.drawable.moneybox_unselected);
            // The null and size checks stop get(chooseID) from running on a missing or empty list;
            // radioButton1 fills the full stored amount.
            if(redemption.fund_money != null && redemption.fund_money.size() > 0){
                redemption.setETmoney(Double.parseDouble(redemption.fund_money.get(redemption.chooseID)));
            }
        } else if (v == redemption.radioButton2) {
            redemption.radioButton1.setBackgroundResource(R.drawable.moneybox_unselected);
            redemption.radioButton2.setBackgroundResource(R.drawable.moneybox_selected);
            if(redemption.fund_money != null && redemption.fund_money.size() > 0){
                // radioButton2 fills half of the amount; a stored "1000.00" sets 500.0.
                redemption.setETmoney(Double.parseDouble(redemption.fund_money.get(redemption.chooseID))/2);
            }
        }
    }
}
