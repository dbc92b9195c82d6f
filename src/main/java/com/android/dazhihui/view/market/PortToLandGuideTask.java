/*
 * Shows the landscape hint bubble under the header's turn button and marks the key
 * guide_port_to_land as shown in the preference store.
 */
package com.android.dazhihui.view.market;

import com.pribevik.app.R;
import com.pribevik.supportlib.prefs.store.PreferenceStore;

import android.view.View;

/**
 * Shows once the hint that the screen turns to landscape, under the header's turn button.
 */
class PortToLandGuideTask implements Runnable {
    private final MarketViewActivity activity;

    PortToLandGuideTask(MarketViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        View anchor = activity.findViewById(R.id.port_to_land);
        // A popup needs an anchor attached to a window, so without a window token the task quits,
        // as it also does while finishing or when not in portrait.
        if (activity.isFinishing() || anchor == null || anchor.getWindowToken() == null || !MarketViewActivity.isPortrait) {
            return;
        }
        // The guide, its text view and its popup are kept on the activity so other handlers can
        // reach and dismiss them.
        activity.marketGuide = new MarketGuide(activity, "点击切换横屏，看更大的走势图");
        activity.hintView = activity.marketGuide.getTextView();
        activity.popupWindow = activity.marketGuide.show(anchor);
        PreferenceStore.markShown(activity, "guide_port_to_land");
    }
}
