/*
 * Button-switch callback for the decision fragment that takes no action for any switched index.
 */
package com.android.dazhihui.view.main;

import com.android.dazhihui.widget.ScrollButton.OnButtonSwitched;

class DecisionSwitchListener implements OnButtonSwitched {
    final DecisionFragment fragment;

    DecisionSwitchListener(DecisionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSwitch(int index) {
    }
}
