/*
 * Click handler that moves the settings screen to BoundCellphoneScreen through the screen's
 * changeTo, passing no extra data.
 */
package com.android.dazhihui.view.main;

import android.view.View;

import com.android.dazhihui.view.BoundCellphoneScreen;

class BoundCellphoneClickListener implements View.OnClickListener {
    final SettingThirdScreen screen;

    BoundCellphoneClickListener(SettingThirdScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        this.screen.changeTo(BoundCellphoneScreen.class);
    }
}
