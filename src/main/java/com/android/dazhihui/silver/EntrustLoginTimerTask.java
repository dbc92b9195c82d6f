/*
 * Timer task that calls login.sendMessage(0) when it fires, running on the Timer's own thread.
 */
package com.android.dazhihui.silver;

import java.util.TimerTask;

class EntrustLoginTimerTask extends TimerTask {
    final EntrustLogin login;

    EntrustLoginTimerTask(EntrustLogin login) {
        this.login = login;
    }

    @Override
    public void run() {
        login.sendMessage(0);
    }
}
