/*
 * Checks the special-price order on the condition screen. Both editTextPrice1 and editTextAmount1
 * must be non-empty, or toast 1 is shown. The price is compared with a band from the lower latest
 * price minus 10 to the higher one plus 10.
 */
package com.android.dazhihui.silver;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

class PriceRangeCheckClickListener implements View.OnClickListener {
    final ConditionOpenPositionScreen screen;

    PriceRangeCheckClickListener(ConditionOpenPositionScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        String text = screen.editTextPrice1.getText().toString();
        String text2 = screen.editTextAmount1.getText().toString();
        if (text == null || text.length() == 0 || text2 == null || text2.length() == 0) {
            screen.showToast(1);
            return;
        }
        double parseDouble = Double.parseDouble(screen.newest_price_for_my_buy);
        double parseDouble2 = Double.parseDouble(screen.newest_price_for_my_sell);
        double parseDouble3 = Double.parseDouble(screen.editTextPrice1.getText().toString());
        double max = Math.max(parseDouble, parseDouble2) + 10.0;
        double min = Math.min(parseDouble, parseDouble2) - 10.0;
        // A price outside the band or on an edge opens dialog 0, and one strictly inside shows the
        // toast. Example: buy 4000, sell 3998 gives a band of 3988 to 4010; 4020 opens the dialog
        // and 4000 shows the toast.
        if (!(parseDouble3 < max && parseDouble3 > min)) {
            screen.showDialog(0);
            return;
        }
        Toast makeText = Toast.makeText(screen, "不合理价格，价格必须>=" + max + "或<=" + min + "，请重新设定", Toast.LENGTH_SHORT);
        makeText.setGravity(Gravity.CENTER, 0, 0);
        makeText.show();
    }
}
