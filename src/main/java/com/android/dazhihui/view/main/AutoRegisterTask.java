/*
 * Runnable that sets the setting screen's sendType to 1 and then starts the bootstrap
 * auto-register login.
 */
package com.android.dazhihui.view.main;

import com.android.dazhihui.model.BootstrapManager;

class AutoRegisterTask implements Runnable {
    final SettingChildScreen screen;

    AutoRegisterTask(SettingChildScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        this.screen.sendType = 1;
        BootstrapManager.getInstance().autoRegisterLogin();
    }
}
