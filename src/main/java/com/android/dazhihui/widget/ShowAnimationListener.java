package com.android.dazhihui.widget;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the float bar's child as its fade-in starts and marks the bar shown.
 */
class ShowAnimationListener implements Animation.AnimationListener {
	final FloatGresssBar bar;

	ShowAnimationListener(FloatGresssBar bar) {
		this.bar = bar;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		this.bar.isShow = true;
		if (this.bar.mChildView != null) {
			this.bar.mChildView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
