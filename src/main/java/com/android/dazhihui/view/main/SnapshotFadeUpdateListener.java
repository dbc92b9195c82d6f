package com.android.dazhihui.view.main;

import android.animation.ValueAnimator;
import android.view.View;

/** Redraws the fading snapshot of the old theme on every animation frame. */
class SnapshotFadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final UserCenterSetting setting;
    private final View snapshotView;

    SnapshotFadeUpdateListener(UserCenterSetting setting, View snapshotView) {
        this.setting = setting;
        this.snapshotView = snapshotView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        snapshotView.invalidate();
    }
}
