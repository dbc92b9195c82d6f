package com.android.dazhihui.widget;

import android.app.Activity;
import android.os.Handler;

/**
 * Asks a page of a tabbed screen to act, on the screen's UI thread: request(page, type) posts a
 * message (what = page index, arg1 = type) to the handler the screen gave, which hands it to that
 * page. Nothing is posted once the screen is finishing.
 */
public class PagerTabAdapter {
    private final Activity activity;
    private final Handler handler;

    public PagerTabAdapter(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void request(int page, int type) {
        if (!activity.isFinishing()) {
            handler.obtainMessage(page, type, 0).sendToTarget();
        }
    }
}
