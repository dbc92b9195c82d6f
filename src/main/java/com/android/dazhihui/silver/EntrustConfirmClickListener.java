/*
 * Handles the two buttons of the order confirmation dialog on the condition screen. firstButton
 * only closes the dialog. secondButton places the order chosen by screen.entrust_type: type 2
 * calls sendEntustBuy1, and type 1 sends a market-price order. For that order, entrust_direction
 * picks code "1" with the latest buy price or code "2" with the latest sell price.
 */
package com.android.dazhihui.silver;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

class EntrustConfirmClickListener implements View.OnClickListener {
    final ConditionOpenPositionScreen screen;
    private final Button firstButton;
    private final Button secondButton;
    private final Dialog dialog;

    EntrustConfirmClickListener(ConditionOpenPositionScreen screen, Button button, Button button2, Dialog dialog) {
        this.screen = screen;
        this.firstButton = button;
        this.secondButton = button2;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (view != firstButton) {
            if (view == secondButton) {
                if (screen.entrust_type == 2) {
                    screen.sendEntustBuy1();
                } else if (screen.entrust_type == 1) {
                    if (screen.entrust_direction == 1) {
                        screen.sendEntustPriceAsMarket("1", screen.newest_price_for_my_buy);
                    } else if (screen.entrust_direction == 2) {
                        screen.sendEntustPriceAsMarket("2", screen.newest_price_for_my_sell);
                    }
                }
            }
        }
        // Every click ends by dismissing the dialog, including a click from firstButton or one
        // with an unmatched type or direction.
        dialog.dismiss();
    }
}
