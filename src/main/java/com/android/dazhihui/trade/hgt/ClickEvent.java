/*
 * Handles the four category buttons of BehaviorInfo: it highlights the clicked one, clears the
 * table back to row 0, sets the new category in butState and sends its request. Only the second
 * button switches to "H63" with the 12817 headers and the stateless request.
 */
package com.android.dazhihui.trade.hgt;

import android.view.View;

import com.obravan.dazhihui.R;

public class ClickEvent implements View.OnClickListener {

    final BehaviorInfo info;

    public ClickEvent(BehaviorInfo info) {
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        info.setButtonsBackground(view);
        info.resetTableLayout();
        // 12819 headers are the default here; the second button replaces them, and an unknown id
        // gets them with no request sent.
        info.setHeader12819();

        switch (view.getId()) {
            case R.id.behavior_bt1:
                info.butState = "H66";
                info.sendBehaviorInfoWithState();
                break;
            case R.id.behavior_bt2:
                info.butState = "H63";
                info.setHeader12817();
                info.sendBehaviorInfo();
                break;
            case R.id.behavior_bt3:
                info.butState = "H65";
                info.sendBehaviorInfoWithState();
                break;
            case R.id.behavior_bt4:
                info.butState = "H64";
                info.sendBehaviorInfoWithState();
                break;
        }
    }
}
