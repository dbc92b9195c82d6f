/*
 * Checks that the stop-loss or take-profit price field is filled before opening confirmation
 * dialog 0. The clicked button sets price_type: buttonSell2 gives 0 and buttonSell3 gives 1. That
 * type then picks editTextLimitPrice1 or editTextLimitPrice2 to check.
 */
package com.android.dazhihui.silver;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 *
 * 止损价和止盈价按钮的监听事件
 *
 */
class ClosePositionPriceListener implements View.OnClickListener {
	final ConditionClosePositionScreen screen;

	ClosePositionPriceListener(ConditionClosePositionScreen screen) {
		this.screen = screen;
	}

	public void onClick(View view) {
		Toast toast;
        if (view == this.screen.buttonSell2) {
            this.screen.price_type = 0;
        } else if (view == this.screen.buttonSell3) {
            this.screen.price_type = 1;
        }

        // Any other view leaves price_type as it was, so an earlier choice decides which field is
        // checked. A value other than 0 or 1 skips validation entirely.
        if(this.screen.price_type == 0){

            String price;
            price =this.screen.editTextLimitPrice1.getText().toString();
            if(price == null ||
                    price.length() == 0){
                toast = Toast.makeText(this.screen,
                        "\u3000\u3000" + "止损价不能为空。", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
        }else if(this.screen.price_type == 1){

            String price;
            price =this.screen.editTextLimitPrice2.getText().toString();
            if(price == null ||
                    price.length() == 0){
                toast = Toast.makeText(this.screen,
                        "\u3000\u3000" + "止盈价不能为空。", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
        }

        // price_type stays on the screen. When entrust_type is 2,
        // ClosePositionSubmitDialogListener passes it to sendEntustSpecialPrice.
        this.screen.showDialog(0);
	}
}
