/*
 * Waits for a fragment's running view animation to finish. It then runs that fragment's data
 * request and clears its re-init flag, as BaseFragment does when no animation is running.
 */
package com.android.dazhihui.view.base;

import android.view.animation.Animation;

class AnimationRefreshListener implements Animation.AnimationListener {

    AnimationRefreshListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    final BaseFragment fragment;

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.requestDataAfterShow();
        fragment.needReInit = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
