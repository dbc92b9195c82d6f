/*
 * Toggles the activity's bottom index bar on each tap; nothing happens while the activity has no
 * bar.
 */
package com.android.dazhihui.view.market;

import android.view.View;

/**
 * Tapping the bottom index strip opens or closes the index minute chart.
 */
class FluidMarketListener implements View.OnClickListener {
    private final MarketViewActivity activity;

    FluidMarketListener(MarketViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BottomIndexBar bar = activity.bottomIndexBar;
        if (bar == null) {
            return;
        }
        if (bar.isShowing()) {
            bar.dismiss();
        } else {
            // Only the opening path marks the arrow as selected; closing through this method does
            // not touch the arrow.
            bar.show();
            activity.setArrowSelected(true);
        }
    }
}
