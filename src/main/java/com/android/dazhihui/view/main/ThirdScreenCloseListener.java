/*
 * Click handler that closes the third-level settings screen by finishing its activity.
 */
package com.android.dazhihui.view.main;

import android.view.View;

class ThirdScreenCloseListener implements View.OnClickListener {
    final SettingThirdScreen screen;

    ThirdScreenCloseListener(SettingThirdScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        this.screen.finish();
    }
}
