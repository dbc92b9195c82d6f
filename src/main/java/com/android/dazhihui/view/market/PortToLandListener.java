/*
 * Closes any open hint bubble, then toggles the activity's orientation when the turn button is
 * tapped.
 */
package com.android.dazhihui.view.market;

import android.view.View;

/** Turns the quote screen between portrait and landscape. */
class PortToLandListener implements View.OnClickListener {
    private final MarketViewActivity activity;

    PortToLandListener(MarketViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The null check covers the case where no hint bubble was created.
        if (activity.popupWindow != null) {
            activity.popupWindow.dismiss();
        }
        activity.toggleOrientation();
    }
}
