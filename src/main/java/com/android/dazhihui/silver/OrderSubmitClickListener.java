/*
 * Starts a buy or sell order from the market-price part of the condition screen. An empty
 * editTextAmount2 shows toast 0 instead. Otherwise buttonBuy2 sets entrust_direction to 1 and
 * buttonSell sets it to 2, and both then open dialog 0.
 */
package com.android.dazhihui.silver;

import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.obravan.dazhihui.R;

class OrderSubmitClickListener implements View.OnClickListener {
    final ConditionOpenPositionScreen screen;

    OrderSubmitClickListener(ConditionOpenPositionScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        // With checkBox2 set, an empty offset field blocks submission before the amount is
        // checked.
        if (screen.checkBox2.isChecked()) {
            // Only a blank offset is rejected here; any non-empty text passes on to the amount
            // check.
            String text = ((EditText) screen.findViewById(R.id.editTextOffset)).getText().toString();
            if (text == null || text.length() == 0) {
                Toast makeText = Toast.makeText(screen, "\u5141\u8bb8\u6210\u4ea4\u548c\u62a5\u4ef7\u7684\u6700\u5927\u504f\u5dee\u4e0d\u80fd\u4e3a\u7a7a!", Toast.LENGTH_SHORT);
                makeText.setGravity(Gravity.CENTER, 0, 0);
                makeText.show();
                return;
            }
        }
        String text2 = screen.editTextAmount2.getText().toString();
        if (text2 == null || text2.length() == 0) {
            screen.showToast(0);
        } else if (view.getId() == R.id.buttonBuy2) {
            screen.entrust_direction = 1;
            screen.showDialog(0);
        } else if (view.getId() == R.id.buttonSell) {
            screen.entrust_direction = 2;
            screen.showDialog(0);
        }
    }
}
