/*
 * Next button handler on MoneySetting: it checks three text fields, copies them into the shared
 * ms_data array, and moves to RiskInfo with type "1".
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
import android.view.View;

class MoneySettingNextClickListener implements View.OnClickListener {

    final MoneySetting moneySetting;

    MoneySettingNextClickListener(MoneySetting moneySetting) {
        this.moneySetting = moneySetting;
    }

    @Override
    public void onClick(View view) {
        String number1 = this.moneySetting.et3.getText().toString();
        String number2 = this.moneySetting.et4.getText().toString();
        String startDate = this.moneySetting.et5.getText().toString();
        // The checks run in order and stop at the first empty field, showing toast 0, 1 or 2 for
        // et3, et4 or et5.
        if (number1.length() == 0) {
            this.moneySetting.showToast(0);
        } else if (number2.length() == 0) {
            this.moneySetting.showToast(1);
        } else if (startDate.length() == 0) {
            this.moneySetting.showToast(2);
        } else {
            // The values go into ms_data slots 4, 5 and 8, so the array must hold at least 9
            // entries before this runs.
            this.moneySetting.ms_data[4] = number1;
            this.moneySetting.ms_data[5] = number2;
            this.moneySetting.ms_data[8] = startDate;
            Bundle bd = new Bundle();
            bd.putStringArray("data", this.moneySetting.ms_data);
            bd.putString("type", "1");
            this.moneySetting.changeTo(RiskInfo.class, bd);
            this.moneySetting.finish();
        }
    }
}
