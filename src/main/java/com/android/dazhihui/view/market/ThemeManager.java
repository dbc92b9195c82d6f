package com.android.dazhihui.view.market;

import android.content.Context;

/**
 * The look of the quote page: the chart colours follow the current skin, and the chart layout the
 * orientation.
 */
public class ThemeManager {
    private static ThemeManager sInstance;

    public static synchronized ThemeManager getInstance() {
        if (sInstance == null) {
            sInstance = new ThemeManager();
        }
        return sInstance;
    }

    /** Reloads the chart colours from the current skin. */
    public void init(Context context) {
        MarketView.getColorTable().reload();
    }

    public void setPortrait(boolean portrait) {
        MarketView.setOrientation(portrait);
    }
}
