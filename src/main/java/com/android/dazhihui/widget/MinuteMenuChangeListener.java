/*
 * Applies selections from the minute chart menus to the display mode of the control's minWCtrl.
 * For menu type 10, indexes 0, 1 and 2 select modes 0, 3 and 2; the action is then recorded
 * against the stock code and the view is redrawn. For type 11, indexes 0 and 1 select modes 2 and
 * 3, with no recording and no explicit redraw.
 */
package com.android.dazhihui.widget;

import com.android.dazhihui.util.Functions;

class MinuteMenuChangeListener implements MenuItemView.OnChangeListener {
    final MinuteControl control;

    MinuteMenuChangeListener(MinuteControl minuteControl) {
        control = minuteControl;
    }

    @Override
    public void changed(int type, int index) {
        switch (type) {
            case 10:
                switch (index) {
                    case 0:
                        control.minWCtrl.setMode(0);
                        break;
                    case 1:
                        control.minWCtrl.setMode(3);
                        break;
                    case 2:
                        control.minWCtrl.setMode(2);
                        break;
                }
                // Runs for any type-10 index, including one outside 0 to 2 that sets no mode.
                Functions.statisticsUserAction(control.mStockCode, 1218);
                control.minWCtrl.invalidate();
                return;
            case 11:
                switch (index) {
                    case 0:
                        control.minWCtrl.setMode(2);
                        return;
                    case 1:
                        control.minWCtrl.setMode(3);
                        return;
                    default:
                        return;
                }
            default:
                return;
        }
    }
}
