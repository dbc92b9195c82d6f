/*
 * When the box is checked, it shows the extra-settings panel and refreshes its data through
 * updateMoreSetData; when unchecked, it hides the panel without refreshing.
 */
package com.android.dazhihui.silver;

import android.view.View;
import android.widget.CompoundButton;

class MoreSetCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ConditionOpenPositionScreen screen;

    MoreSetCheckListener(ConditionOpenPositionScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            screen.moreSetPanel.setVisibility(View.VISIBLE);
            screen.updateMoreSetData();
        } else {
            screen.moreSetPanel.setVisibility(View.GONE);
        }
    }
}
