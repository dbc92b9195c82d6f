package com.android.dazhihui.view.login;

/**
 * Runs once the resumed saved-account page is laid out: with an account chosen, the password entry
 * is prepared shortly after.
 */
class ResumeTask implements Runnable {
    final LoginWithDefaultFragment fragment;

    ResumeTask(LoginWithDefaultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (LoginWithDefaultFragment.selectedAccount != null) {
            fragment.handler.postDelayed(fragment.pendingRunnable, 300);
        }
    }
}
