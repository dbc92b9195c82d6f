/*
 * Item click handler that, 500 ms after a tap, asks the settings screen to show the dialog for the
 * tapped position.
 */
package com.android.dazhihui.view.main;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

class DelayedItemClickListener implements AdapterView.OnItemClickListener {
    final SettingThirdScreen screen;

    DelayedItemClickListener(SettingThirdScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The Handler binds to the calling thread's looper, and each tap queues a task of its own.
        new Handler().postDelayed(new ShowDialogTask(this, position), 500);
    }
}
