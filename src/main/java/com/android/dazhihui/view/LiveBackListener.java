package com.android.dazhihui.view;

import android.view.View;

/** The live screen's back button acts as the back key (leaves full screen, goes back, or closes). */
class LiveBackListener implements View.OnClickListener {
    final VideoLiveScreen screen;

    LiveBackListener(VideoLiveScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.onBackPressed();
    }
}
