package com.android.dazhihui.view.login;

/**
 * Runs shortly after the fingerprint screen resumes: offers the fingerprint prompt unless the
 * screen was paused again or a login is already under way.
 */
class ResumeRunnable implements Runnable {
    final FingerPrintBackActivity activity;

    ResumeRunnable(FingerPrintBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.paused && !activity.loginInProgress) {
            activity.startFingerPrintLogin();
        }
    }
}
