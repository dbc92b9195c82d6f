/*
 * Opens FundRedemption dialog 0 on every touch event and returns true, which consumes the touch so
 * the view's own touch handling does not run.
 */
package com.android.dazhihui.moneybox;

import android.view.MotionEvent;
import android.view.View;

//触摸时弹出选择对话框
class FundRedemptionTouchListener implements View.OnTouchListener{
    final FundRedemption redemption;

    FundRedemptionTouchListener(FundRedemption redemption){
        this.redemption = redemption;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        redemption.showDialog(0);
        return true;
    }
}
