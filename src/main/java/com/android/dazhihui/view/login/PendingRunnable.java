package com.android.dazhihui.view.login;

/** Puts the focus into the password field and opens the number keyboard. */
class PendingRunnable implements Runnable {
    final LoginWithDefaultFragment fragment;

    PendingRunnable(LoginWithDefaultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() == null || fragment.isDropdownOpen) {
            return;
        }
        fragment.etPassword.requestFocus();
        fragment.showKeyboardDelayed();
    }
}
