/*
 * Handles the quick buy, quick sell and condition-order buttons on the minute screen. While the
 * static capitalHolder_16002 is null, any click only calls sendCapital. Once it is set, the quick
 * buttons open dialogs 103 and 104. The condition button opens ConditionOpenPositionScreen with
 * the current buy and sell price texts in a Bundle.
 */
package com.android.dazhihui.silver;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obravan.dazhihui.R;

class MinuteScreenClickListener implements View.OnClickListener {
    final SilverMinuteScreen screen;

    MinuteScreenClickListener(SilverMinuteScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        if (SilverMinuteScreen.capitalHolder_16002 == null) {
            screen.sendCapital();
        } else if (view == screen.quickBuyButton) {
            screen.showDialog(103);
        } else if (view == screen.quickSellButton) {
            screen.showDialog(104);
        } else if (view == screen.conditionOpenPositionButton) {
            Bundle bundle = new Bundle();
            TextView textView = (TextView) screen.findViewById(R.id.textViewQuickBuy);
            TextView textView2 = (TextView) screen.findViewById(R.id.textViewQuickSell);
            // The bundle keys carry the same names as the condition screen's price fields.
            bundle.putString("newest_price_for_my_buy", textView.getText().toString());
            bundle.putString("newest_price_for_my_sell", textView2.getText().toString());
            screen.changeTo(ConditionOpenPositionScreen.class, bundle);
        }
    }
}
