/*
 * Opens BrowserScreen on a fixed survey page, passing nexturl, webview_default_color and a
 * risk-assessment title as bundle extras. It then finishes the warning activity.
 */
package com.android.dazhihui;

import android.content.DialogInterface;
import android.os.Bundle;

import com.android.dazhihui.util.BaseFuction;
import com.android.dazhihui.view.BrowserScreen;

class RiskSurveyListener implements DialogInterface.OnClickListener {
    final WarnActivity activity;

    RiskSurveyListener(WarnActivity warnActivity) {
        this.activity = warnActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        Bundle bundle = new Bundle();
        bundle.putString("nexturl", "http://broker.example/preview/diaocha.html");
        bundle.putBoolean("webview_default_color", true);
        bundle.putString("names", "风险测评");
        BaseFuction.activeBundle(this.activity, BrowserScreen.class, bundle);
        this.activity.finish();
    }
}
