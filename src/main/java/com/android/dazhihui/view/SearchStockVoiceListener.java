/*
 * Starts voice search on click; any exception from starting it is caught, printed and reported
 * with the microphone notice toast.
 */
package com.android.dazhihui.view;

import android.view.View;

import com.obravan.dazhihui.R;

class SearchStockVoiceListener implements View.OnClickListener {
    final SearchStockScreen screen;

    SearchStockVoiceListener(SearchStockScreen screen) {
        this.screen = screen;
    }

    public void onClick(View v) {
        try {
            this.screen.startVoiceRecognitionActivity();
        } catch (Exception e) {
            this.screen.showToast(this.screen.getString(R.string.notice_micro_phone));
            e.printStackTrace();
        }
    }
}
