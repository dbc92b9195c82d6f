/*
 * Steps the first limit field by 10 with its plus and minus buttons. The bound is the number in
 * textViewLimit1 after its first character, so that label must hold at least one character. In
 * direction 1, plus is unbounded and minus applies only while the result stays above the bound. In
 * direction 2, minus must stay above zero and plus below the bound.
 */
package com.android.dazhihui.silver;

import android.view.View;

import com.android.dazhihui.util.BaseFuction;

class LimitStep1ClickListener implements View.OnClickListener {
    final ConditionOpenPositionScreen screen;

    LimitStep1ClickListener(ConditionOpenPositionScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        String string = screen.editTextLimit1.getText().toString();
        double current;
        // An empty field counts as 1, so a rejected step writes "1" back into it.
        if (string == null || string.equals("")) {
            string = "1";
            current = 1.0;
        } else {
            current = BaseFuction.getTransStrToDouble(string);
        }
        if (screen.entrust_direction == 1) {
            if (view == screen.buttonLimitPlus1) {
                string = BaseFuction.getFormatString(current + 10.0, "0");
            } else if (view == screen.buttonLimitMinus1) {
                // Example: field 25, label text 20 after its first character: 25 - 10 = 15 is not
                // above 20, so the field stays 25.
                if (current - 10.0 > BaseFuction.getTransStrToDouble(screen.textViewLimit1.getText().toString().substring(1))) {
                    string = BaseFuction.getFormatString(current - 10.0, "0");
                }
            }
        } else if (screen.entrust_direction == 2) {
            if (view == screen.buttonLimitMinus1) {
                if (current - 10.0 > 0.0) {
                    string = BaseFuction.getFormatString(current - 10.0, "0");
                }
            } else if (view == screen.buttonLimitPlus1) {
                if (current + 10.0 < BaseFuction.getTransStrToDouble(screen.textViewLimit1.getText().toString().substring(1))) {
                    string = BaseFuction.getFormatString(current + 10.0, "0");
                }
            }
        }
        screen.editTextLimit1.setText(string);
    }
}
