/*
 * Acts on a dialog button according to a code fixed at construction, and every code ends by
 * finishing the warning activity. Code 5 opens NewMainScreen with clear-top. Codes 7 and 25 finish
 * the application's current screen, and code 7 first reloads the last view when that view is a
 * BrowserScreen. Codes 10, 11 and all others only finish.
 */
package com.android.dazhihui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.android.dazhihui.view.BrowserScreen;
import com.android.dazhihui.view.screen.NewMainScreen;

class WarnActionListener implements DialogInterface.OnClickListener {
    final WarnActivity activity;
    private final int code;

    WarnActionListener(WarnActivity warnActivity, int code) {
        this.activity = warnActivity;
        this.code = code;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (this.code == 5) {
            Bundle bundle = new Bundle();
            Intent intent = new Intent();
            intent.setClass(this.activity, NewMainScreen.class);
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.activity.startActivity(intent);
        } else if (this.code == 10 || this.code == 11) {
        } else if (this.code == 7 || this.code == 25) {
            if (this.code == 7) {
                WindowsManager mLastView = WindowsManager.lastView;
                // The reload applies only when the recorded last view is a browser; otherwise code
                // 7 acts like 25.
                if (mLastView instanceof BrowserScreen) {
                    ((BrowserScreen) mLastView).refreshBrowserWithSUrl();
                }
            }
            WarnActivity.application.finish();
        }
        this.activity.finish();
    }
}
