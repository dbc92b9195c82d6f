/*
 * Closes the thousand-level screen by finishing its activity when the back button is tapped.
 */
package com.android.dazhihui.view.market;

import android.view.View;

/** Leaves the thousand-level screen. */
class ThousandLevelBackListener implements View.OnClickListener {
    private final ThousandLevelActivity activity;

    ThousandLevelBackListener(ThousandLevelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
