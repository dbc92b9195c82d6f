/*
 * Steps the second limit field by 10 with its plus and minus buttons. The bound is the number
 * after the first character of textViewLimit2. In direction 1, plus is capped at the bound
 * inclusive and minus applies while the value exceeds 10. In direction 2, minus is floored at the
 * bound inclusive and plus is unbounded.
 */
package com.android.dazhihui.silver;

import android.view.View;

import com.android.dazhihui.util.BaseFuction;

class LimitStep2ClickListener implements View.OnClickListener {
    final ConditionOpenPositionScreen screen;

    LimitStep2ClickListener(ConditionOpenPositionScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        String string = screen.editTextLimit2.getText().toString();
        double current;
        // Empty input is taken as 1 and written back as "1" when no step applies.
        if (string == null || string.equals("")) {
            string = "1";
            current = 1.0;
        } else {
            current = BaseFuction.getTransStrToDouble(string);
        }
        if (screen.entrust_direction == 1) {
            if (view == screen.buttonLimitPlus2) {
                if (current + 10.0 <= BaseFuction.getTransStrToDouble(screen.textViewLimit2.getText().toString().substring(1))) {
                    string = BaseFuction.getFormatString(current + 10.0, "0");
                }
            } else if (view == screen.buttonLimitMinus2) {
                if (current > 10.0) {
                    string = BaseFuction.getFormatString(current - 10.0, "0");
                }
            }
        } else if (screen.entrust_direction == 2) {
            if (view == screen.buttonLimitMinus2) {
                // Example: field 30, bound 20: 30 - 10 = 20 meets the inclusive bound, so the
                // field becomes the formatted 20.
                if (current - 10.0 >= BaseFuction.getTransStrToDouble(screen.textViewLimit2.getText().toString().substring(1))) {
                    string = BaseFuction.getFormatString(current - 10.0, "0");
                }
            } else if (view == screen.buttonLimitPlus2) {
                string = BaseFuction.getFormatString(current + 10.0, "0");
            }
        }
        screen.editTextLimit2.setText(string);
    }
}
