package com.android.dazhihui.widget;

import android.view.View;
import android.view.animation.Animation;

class FloatBarAnimationListener implements Animation.AnimationListener {
    final FloatGresssBar bar;

    FloatBarAnimationListener(FloatGresssBar bar) {
        this.bar = bar;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // When the hide animation ends, the bar is marked hidden. Its child is made INVISIBLE,
        // which keeps its layout space.
        this.bar.isShow = false;
        if (this.bar.mChildView != null) {
            this.bar.mChildView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
