/*
 * Runnable that calls showDialog on the listener's settings screen with the position captured when
 * the task was created.
 */
package com.android.dazhihui.view.main;

class ShowDialogTask implements Runnable {
    final DelayedItemClickListener listener;
    private final int position;

    ShowDialogTask(DelayedItemClickListener listener, int i) {
        this.listener = listener;
        this.position = i;
    }

    @Override
    public void run() {
        this.listener.screen.showDialog(this.position);
    }
}
