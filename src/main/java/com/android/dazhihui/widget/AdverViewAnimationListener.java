/*
 * Calls the AdverView's opened() callback once an animation ends; start and repeat events do
 * nothing.
 */
package com.android.dazhihui.widget;

import android.view.animation.Animation;

/**
 * 动画监听listener
 */
class AdverViewAnimationListener implements Animation.AnimationListener{
    final AdverView adverView;
    AdverViewAnimationListener(AdverView adverView){
        this.adverView = adverView;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The listener field is read when the animation ends, so one set or cleared during the
        // animation takes effect; with none set the end passes silently.
        if (adverView.listener != null) {
            adverView.listener.opened();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
