package com.android.dazhihui.view;

import android.view.View;

class CheckBoxClickListener implements View.OnClickListener {
    final AddWarningScreen screen;

    CheckBoxClickListener(AddWarningScreen addWarningScreen) {
        this.screen = addWarningScreen;
    }

    /**
     * Toggles the land-mine check image; the screen sends its selected state as the flag.
     */
    @Override
    public void onClick(View v) {
        v.setSelected(!v.isSelected());
    }
}
