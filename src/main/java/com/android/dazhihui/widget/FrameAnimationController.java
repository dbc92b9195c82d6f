package com.android.dazhihui.widget;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs frame steps of hand-made animations (SwitchButton) on the main thread, one frame
 * (1/60 s) apart.
 */
final class FrameAnimationController {
	static final int ANIMATION_FRAME_DURATION = 1000 / 60;
	private static final Handler sHandler = new Handler(Looper.getMainLooper());

	private FrameAnimationController() {
	}

	static void requestAnimationFrame(Runnable runnable) {
		sHandler.postDelayed(runnable, ANIMATION_FRAME_DURATION);
	}
}
