package com.android.dazhihui.view.login;

import android.app.Activity;

import java.util.TimerTask;

/**
 * Shows the number keyboard of a login page a moment after it was asked for, on the UI thread,
 * and moves the page into its compact state.
 */
class ShowKeyboardTask extends TimerTask {
    private LoginNoDefaultFragment noDefault;
    private LoginWithDefaultFragment withDefault;

    ShowKeyboardTask(LoginNoDefaultFragment fragment) {
        this.noDefault = fragment;
    }

    ShowKeyboardTask(LoginWithDefaultFragment fragment) {
        this.withDefault = fragment;
    }

    @Override
    public void run() {
        Activity activity = noDefault != null ? noDefault.getActivity() : withDefault.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (noDefault != null) {
                    noDefault.keyboardHelper.show();
                    noDefault.animateLayoutState(LoginNoDefaultFragment.STATE_COMPACT);
                } else {
                    withDefault.passwordKeyboard.show();
                    withDefault.animateToState(LoginWithDefaultFragment.STATE_COMPACT);
                }
            }
        });
    }
}
