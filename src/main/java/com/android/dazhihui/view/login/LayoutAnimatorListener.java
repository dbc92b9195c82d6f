package com.android.dazhihui.view.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Layout switch of the login page: when the page has moved back to its full layout, the empty
 * account field takes the focus again.
 */
class LayoutAnimatorListener extends AnimatorListenerAdapter {
    final LoginNoDefaultFragment fragment;

    LayoutAnimatorListener(LoginNoDefaultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (fragment.keyboardHelper != null && !fragment.keyboardHelper.isShowing()) {
            fragment.handler.post(fragment.delayedFocusTask);
        }
    }
}
