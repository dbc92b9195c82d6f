package com.android.dazhihui.widget;

import android.view.animation.AnimationUtils;

/**
 * Fade-out timer of CircleDotIndicator: fadeOutTime ms after execute() the indicator fades out,
 * and its animation listener hides it. cancel() drops a pending fade.
 */
class UpdateConfirmListener implements Runnable {
	final CircleDotIndicator indicator;
	boolean running;

	UpdateConfirmListener(CircleDotIndicator indicator) {
		this.indicator = indicator;
	}

	void execute() {
		running = true;
		indicator.postDelayed(this, indicator.fadeOutTime);
	}

	void cancel() {
		running = false;
		indicator.removeCallbacks(this);
	}

	public void run() {
		running = false;
		indicator.animation = AnimationUtils.loadAnimation(indicator.getContext(), android.R.anim.fade_out);
		indicator.animation.setAnimationListener(indicator.animationListener);
		indicator.startAnimation(indicator.animation);
	}
}
