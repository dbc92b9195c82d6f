/*
 * Exit confirmation for the condition screen: clears TradeHelper.canHeart, calls Protector's done,
 * clears TradeHelper, removes the screens with ids 9002 to 9006 and finishes the screen.
 */
package com.android.dazhihui.silver;

import android.content.DialogInterface;

import com.android.dazhihui.trade.n.Protector;
import com.android.dazhihui.trade.n.TradeHelper;

class ExitConfirmClickListener implements DialogInterface.OnClickListener {
    final ConditionOpenPositionScreen screen;

    ExitConfirmClickListener(ConditionOpenPositionScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // ExitDialogKeyListener runs this same teardown sequence on its back-key path.
        TradeHelper.canHeart = false;
        Protector.getInstance().done();
        TradeHelper.clear();
        screen.removeScreenById(9002);
        screen.removeScreenById(9003);
        screen.removeScreenById(9004);
        screen.removeScreenById(9005);
        screen.removeScreenById(9006);
        screen.finish();
    }
}
