/*
 * Fills the first amount field with part of screen.totalTimesForSpecialPrice: button1 gives a
 * quarter, button2 a third, button3 a half and button4 the whole.
 */
package com.android.dazhihui.silver;

import android.view.View;

import com.obravan.dazhihui.R;

class AmountQuickFill1ClickListener implements View.OnClickListener {
    final ConditionOpenPositionScreen screen;

    AmountQuickFill1ClickListener(ConditionOpenPositionScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.button1) {
            // The "" + concatenation turns the quotient into text; for an integer total of 10 the
            // four buttons write 2, 3, 5 and 10.
            screen.editTextAmount1.setText("" + screen.totalTimesForSpecialPrice / 4);
        } else if (view.getId() == R.id.button2) {
            screen.editTextAmount1.setText("" + screen.totalTimesForSpecialPrice / 3);
        } else if (view.getId() == R.id.button3) {
            screen.editTextAmount1.setText("" + screen.totalTimesForSpecialPrice / 2);
        } else if (view.getId() == R.id.button4) {
            screen.editTextAmount1.setText("" + screen.totalTimesForSpecialPrice);
        }
    }
}
