package com.android.dazhihui.view.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

/**
 * Theme switch fade: the new skin is applied under the snapshot when the fade starts; when it ends
 * the snapshot view is removed and its bitmap freed.
 */
class SnapshotFadeListener extends AnimatorListenerAdapter {
    final UserCenterSetting setting;
    private final int mode;
    private final View contentView;
    private final View snapshotView;
    private final Bitmap snapshot;

    SnapshotFadeListener(UserCenterSetting setting, int mode, View contentView, View snapshotView, Bitmap snapshot) {
        this.setting = setting;
        this.mode = mode;
        this.contentView = contentView;
        this.snapshotView = snapshotView;
        this.snapshot = snapshot;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        UserCenterSetting.access$3900(setting, mode);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ((ViewGroup) contentView).removeView(snapshotView);
        snapshotView.setBackgroundDrawable(null);
        if (!snapshot.isRecycled()) {
            snapshot.recycle();
        }
    }
}
