/*
 * Drives the entrust screen's priceheartThread and boolentrust flag from text changes; only
 * onTextChanged has a body. On every call it reads both mPriceEt and mCodeEt, whichever field
 * fired the change.
 */
package com.android.dazhihui.trade;

import android.text.Editable;
import android.text.TextWatcher;

class MarEntrustPriceTextWatcher implements TextWatcher {
    final MarEntrust entrust;

    MarEntrustPriceTextWatcher(MarEntrust marEntrust) {
        this.entrust = marEntrust;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty price resets priceheartThread's elapsedTicks to 0 and sets active to false.
        if (this.entrust.mPriceEt.getText().toString().length() == 0) {
            this.entrust.priceheartThread.elapsedTicks = 0;
            this.entrust.priceheartThread.active = false;
        }
        // With a six-character code, onlyone 0 sets boolentrust; any other onlyone value restarts
        // priceheartThread with elapsedTicks 0 and active true. Both mOperateType branches take
        // the same steps. This check runs after the empty-price check, so an empty price with a
        // six-character code and a nonzero onlyone still leaves the thread active.
        if (this.entrust.mCodeEt.getText().toString().length() == 6) {
            if ("卖出".equals(this.entrust.mOperateType)) {
                if (this.entrust.onlyone == 0) {
                    this.entrust.boolentrust = true;
                } else {
                    this.entrust.priceheartThread.elapsedTicks = 0;
                    this.entrust.priceheartThread.active = true;
                }
            } else if (this.entrust.onlyone == 0) {
                this.entrust.boolentrust = true;
            } else {
                this.entrust.priceheartThread.elapsedTicks = 0;
                this.entrust.priceheartThread.active = true;
            }
        }
    }
}
