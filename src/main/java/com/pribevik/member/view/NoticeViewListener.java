/*
 * Click handler for the level-up overlay. Any click on it removes noticeView from rootLayout,
 * which closes the overlay without reporting anything to the server.
 */
package com.pribevik.member.view;

import android.view.View;
import android.widget.FrameLayout;

/**
 * A tap anywhere on the level-up overlay closes it.
 */
class NoticeViewListener implements View.OnClickListener {
    final HomeMainActivity activity;
    private final FrameLayout rootLayout;
    private final View noticeView;

    NoticeViewListener(HomeMainActivity activity, FrameLayout rootLayout, View noticeView) {
        this.activity = activity;
        this.rootLayout = rootLayout;
        this.noticeView = noticeView;
    }

    @Override
    public void onClick(View v) {
        rootLayout.removeView(noticeView);
    }
}
