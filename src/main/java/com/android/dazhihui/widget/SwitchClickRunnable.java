/*
 * Deferred task that calls performClick on the SwitchButton when run, so its click handling
 * happens at that later point.
 */
package com.android.dazhihui.widget;

/**SwitchButton点击事件处理类*/
final class SwitchClickRunnable implements Runnable {
    final SwitchButton switchButton;

    SwitchClickRunnable(SwitchButton switchButton) {
        this.switchButton = switchButton;
    }

    @Override
    public void run() {
        this.switchButton.performClick();
    }
}
