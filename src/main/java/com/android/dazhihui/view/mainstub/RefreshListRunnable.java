/*
 * Self-rescheduling task: each run sends a list refresh, then posts itself again on the activity's
 * handler after Globe.TIME_RANK seconds.
 */
package com.android.dazhihui.view.mainstub;

import com.android.dazhihui.Globe;

class RefreshListRunnable implements Runnable {

    final TableLayout2955Activity activity;

    RefreshListRunnable(TableLayout2955Activity TableLayout2955activity) {
        super();
        activity = TableLayout2955activity;
    }

    @Override
    public void run() {
        activity.sendListRefresh();
        activity.mHandler.postDelayed(this, Globe.TIME_RANK*1000);
    }
}
