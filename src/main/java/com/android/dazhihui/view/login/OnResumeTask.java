package com.android.dazhihui.view.login;

/**
 * Runs once the resumed login page is laid out: from now on alerts go straight to the handler, and
 * the empty account field gets the focus shortly after.
 */
class OnResumeTask implements Runnable {
    final LoginNoDefaultFragment fragment;

    OnResumeTask(LoginNoDefaultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.handlerReady = true;
        fragment.handler.postDelayed(fragment.delayedFocusTask, 300);
    }
}
