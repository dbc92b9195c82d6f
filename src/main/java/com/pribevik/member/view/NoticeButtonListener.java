package com.pribevik.member.view;

import android.view.View;
import android.widget.FrameLayout;

/**
 * The overlay's privilege button closes the level-up overlay and shows the VIP tab, where the
 * privileges of the new level are listed.
 */
class NoticeButtonListener implements View.OnClickListener {
    final HomeMainActivity activity;
    private final FrameLayout rootLayout;
    private final View noticeView;

    NoticeButtonListener(HomeMainActivity activity, FrameLayout rootLayout, View noticeView) {
        this.activity = activity;
        this.rootLayout = rootLayout;
        this.noticeView = noticeView;
    }

    @Override
    public void onClick(View v) {
        rootLayout.removeView(noticeView);
        activity.getViewPager().setCurrentItem(1, false);
    }
}
