/*
 * Deferred task that sets a SwitchButton to the checked value captured at creation, applied
 * whenever the task runs.
 */
package com.android.dazhihui.widget;

class SwitchCheckRunnable implements Runnable{
    private final boolean checked;
    final SwitchButton switchButton;
    SwitchCheckRunnable(SwitchButton switchButton, boolean checked) {
        this.switchButton = switchButton;
        this.checked = checked;
    }

    @Override
    public void run() {
        switchButton.setChecked( checked);
    }
}
