/*
 * Performs a click on the given view once an animation ends, so the click's effect comes after the
 * animation; start and repeat events are ignored.
 */
package com.android.dazhihui.widget;

import android.view.View;
import android.view.animation.Animation;

class ClickAfterAnimation implements Animation.AnimationListener {
    private final View view;

    ClickAfterAnimation(View v) {
        this.view = v;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.view.performClick();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
