/*
 * Self-rescheduling Handler that rotates the fragment's ad pictures. Each message with code 256
 * re-posts the same code 5000 ms later for as long as the ad view reports itself open. Each pass
 * may advance advIndex and reload the ad through checkAndLoadAdv. The loop stops once the fragment
 * is collected, its mAdverView is null, or the view is no longer open.
 */
package com.android.dazhihui.view;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

// 广告轮播
final class AdvRotateHandler extends Handler {
    /**
     * Held weakly, so a message waiting in the queue does not keep the fragment reachable after it
     * is gone.
     */
    private WeakReference<NewsDetailInfoFragment> fragmentRef = null;

    public AdvRotateHandler(NewsDetailInfoFragment fragment) {
        fragmentRef = new WeakReference<NewsDetailInfoFragment>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 256:
                if (fragmentRef != null && fragmentRef.get() != null) {
                    NewsDetailInfoFragment fragment = fragmentRef.get();
                    if (fragment.mAdverView == null) return;
                    // Only an open ad view keeps the loop alive, because the re-post below sits
                    // inside this branch.
                    if (fragment.mAdverView.isStatueOpen()) {
                        // While mAdvFreshTime is -1 no rotation happens, but re-scheduling still
                        // continues.
                        if (fragment.mAdvFreshTime != -1) {
                            // Rotation needs at least two pictures; with one there is nothing to
                            // switch to.
                            if (fragment.advPiceCount >= 2) {
                                if (!fragment.mAdverView.isForceClosed()) {
                                    // 刷新时间是5秒
                                    if (System.currentTimeMillis() - fragment.mAdvFreshTime > 5000) {
                                        fragment.advIndex++;
                                        // Wraps the index: with advPiceCount 3 and advIndex at 2,
                                        // the increment gives 3 and 3 % 3 gives 0.
                                        fragment.advIndex = fragment.advIndex % fragment.advPiceCount;
                                        fragment.checkAndLoadAdv(fragment.mCurrentType);
                                    }
                                }
                            }
                        }
                        this.sendEmptyMessageDelayed(256, 5000);
                    }
                }
                break;
        }
    }
}
