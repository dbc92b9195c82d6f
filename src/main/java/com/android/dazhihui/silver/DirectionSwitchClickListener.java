/*
 * Toggles the order direction between the two radio buttons on the condition screen. Each branch
 * swaps the radio backgrounds and relabels buttonBuy1, red for direction 1 and blue for 2. It then
 * sets entrust_direction and writes the matching price, newest_price_for_my_buy or
 * newest_price_for_my_sell, into both the price label and editTextPrice1. updateMoreSetData runs
 * after every click, even one from another view, so the extra-settings data is refreshed once the
 * direction is set.
 */
package com.android.dazhihui.silver;

import android.view.View;

import com.obravan.dazhihui.R;

class DirectionSwitchClickListener implements View.OnClickListener {
    final ConditionOpenPositionScreen screen;

    DirectionSwitchClickListener(ConditionOpenPositionScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        if (view == screen.radioButton1) {
            screen.radioButton1.setBackgroundResource(R.drawable.baiyin_direction_front_left);
            screen.radioButton2.setBackgroundResource(R.drawable.baiyin_direction_background_right);
            screen.buttonBuy1.setText("买入");
            screen.buttonBuy1.setBackgroundResource(R.drawable.baiyin_big_button_background_red);
            screen.entrust_direction = 1;
            screen.newestPriceName.setText("最新买入价");
            screen.newestPriceValue.setText(screen.newest_price_for_my_buy);
            screen.editTextPrice1.setText(screen.newest_price_for_my_buy);
            // Places the cursor after the last character of the new price and takes focus off the
            // field.
            screen.editTextPrice1.setSelection(screen.editTextPrice1.getText().toString().length());
            screen.editTextPrice1.clearFocus();
        } else if (view == screen.radioButton2) {
            screen.radioButton2.setBackgroundResource(R.drawable.baiyin_direction_front_right);
            screen.radioButton1.setBackgroundResource(R.drawable.baiyin_direction_background_left);
            screen.buttonBuy1.setText("卖出");
            screen.buttonBuy1.setBackgroundResource(R.drawable.baiyin_big_button_background_blue);
            screen.newestPriceName.setText("最新卖出价");
            screen.newestPriceValue.setText(screen.newest_price_for_my_sell);
            screen.editTextPrice1.setText(screen.newest_price_for_my_sell);
            screen.editTextPrice1.setSelection(screen.editTextPrice1.getText().toString().length());
            screen.editTextPrice1.clearFocus();
            screen.entrust_direction = 2;
        }
        screen.updateMoreSetData();
    }
}
