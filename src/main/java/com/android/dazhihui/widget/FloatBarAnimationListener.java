package com.android.dazhihui.widget;

import android.view.animation.Animation;

class FloatBarAnimationListener implements Animation.AnimationListener {
    final FloatGresssBar bar;

    FloatBarAnimationListener(FloatGresssBar bar) {
        this.bar = bar;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // When the hide animation ends, the bar is marked hidden. Its child is made INVISIBLE (4),
        // which keeps its layout space.
        this.bar.isShow = false;
        if (this.bar.mChildView != null) {
            this.bar.mChildView.setVisibility(4);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
