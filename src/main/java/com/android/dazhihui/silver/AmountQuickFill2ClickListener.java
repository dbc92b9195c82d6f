/*
 * Fills the second amount field with part of screen.totalTimesPriceAsMarket: button5 writes a
 * quarter, button6 a third, button7 a half and button8 the whole.
 */
package com.android.dazhihui.silver;

import android.view.View;

import com.obravan.dazhihui.R;

class AmountQuickFill2ClickListener implements View.OnClickListener {
    final ConditionOpenPositionScreen screen;

    AmountQuickFill2ClickListener(ConditionOpenPositionScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        // Clicks from views with any other id match no branch and leave the field unchanged; with
        // an integer total of 7, button5 writes 1.
        if (view.getId() == R.id.button5) {
            screen.editTextAmount2.setText("" + screen.totalTimesPriceAsMarket / 4);
        } else if (view.getId() == R.id.button6) {
            screen.editTextAmount2.setText("" + screen.totalTimesPriceAsMarket / 3);
        } else if (view.getId() == R.id.button7) {
            screen.editTextAmount2.setText("" + screen.totalTimesPriceAsMarket / 2);
        } else if (view.getId() == R.id.button8) {
            screen.editTextAmount2.setText("" + screen.totalTimesPriceAsMarket);
        }
    }
}
