/*
 * Click handler that goes back by finishing the third-level settings screen.
 */
package com.android.dazhihui.view.main;

import android.view.View;

class ThirdScreenBackListener implements View.OnClickListener {
    final SettingThirdScreen screen;

    ThirdScreenBackListener(SettingThirdScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        this.screen.finish();
    }
}
