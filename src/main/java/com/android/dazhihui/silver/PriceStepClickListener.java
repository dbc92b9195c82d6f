/*
 * Steps the special price in editTextPrice1 by 10 with its plus and minus buttons, then refreshes
 * the dependent amount and extra-settings data. Minus applies only while the result stays above
 * zero, and an empty field is treated as 1.
 */
package com.android.dazhihui.silver;

import android.view.View;

import com.android.dazhihui.util.BaseFuction;

class PriceStepClickListener implements View.OnClickListener {
    final ConditionOpenPositionScreen screen;

    PriceStepClickListener(ConditionOpenPositionScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        String string = screen.editTextPrice1.getText().toString();
        double current;
        if (string == null || string.equals("")) {
            string = "1";
            current = 1.0;
        } else {
            current = BaseFuction.getTransStrToDouble(string);
        }
        if (view == screen.buttonPriceMinus1) {
            if (current - 10.0 > 0.0) {
                string = BaseFuction.getFormatString(current - 10.0, "0");
            }
        } else if (view == screen.buttonPricePlus1) {
            string = BaseFuction.getFormatString(current + 10.0, "0");
        }
        // The cursor moves to the end of the new text, and both updates run on every click, even
        // when the value did not change.
        screen.editTextPrice1.setText(string);
        screen.editTextPrice1.setSelection(screen.editTextPrice1.getText().toString().length());
        screen.updateAmountForSpecialPrice();
        screen.updateMoreSetData();
    }
}
