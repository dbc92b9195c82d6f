/*
 * Deferred task that, when run, makes the fragment check and load the ad for whatever mCurrentType
 * holds at that moment.
 */
package com.android.dazhihui.view;

// 检查并加载广告
class AdvLoadRunnable implements Runnable {
    final NewsDetailInfoFragment fragment;

    AdvLoadRunnable(NewsDetailInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.checkAndLoadAdv(fragment.mCurrentType);
    }
}
