package com.android.dazhihui.trade.fund;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Touching the code or amount box brings up the number keyboard typing into that box; touching
 * the suggestion list puts the keyboard away.
 */
class InputTouchListener implements View.OnTouchListener {
    final FundAIPEntrustEx entrust;

    InputTouchListener(FundAIPEntrustEx entrust) {
        this.entrust = entrust;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v == entrust.associateList) {
            entrust.hideKeyboard();
        } else if (event.getAction() == MotionEvent.ACTION_UP && v instanceof EditText && v.isEnabled()) {
            EditText edit = (EditText) v;
            edit.requestFocus();
            entrust.numberKeyboard.bindEditText(edit);
            entrust.numberKeyboard.show();
            entrust.moveCursorToEnd(edit);
        }
        return false;
    }
}
