/*
 * Click handler that closes the owning settings child screen by finishing its activity.
 */
package com.android.dazhihui.view.main;

import android.view.View;

class ChildScreenCloseListener implements View.OnClickListener {
    final SettingChildScreen screen;

    ChildScreenCloseListener(SettingChildScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        this.screen.finish();
    }
}
