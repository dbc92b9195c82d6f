/*
 * Polls the ask-expert scroll view after touches and toggles a second title copy. Each check
 * message compares the current scrollY with the last one seen. While it differs, the handler
 * queues another check 5 ms later and compares the two titles' screen positions.
 */
package com.android.dazhihui.view.main;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ScrollCheckHandler extends Handler {
  final ScrollWatchTouchListener touchListener;

  ScrollCheckHandler(ScrollWatchTouchListener touchListener) {
    this.touchListener = touchListener;
  }

  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    // Only messages carrying the listener's check code are handled. Others pass through.
    if (msg.what == this.touchListener.checkMessageWhat) {
      // keep polling while the scroll position still changes
      if (this.touchListener.lastScrollY != this.touchListener.askExpertFragment.mScrollView
          .getScrollY()) {
        // Once scrollY stops changing, no new message is queued, so polling ends.
        this.touchListener.scrollHandler.sendMessageDelayed(
            this.touchListener.scrollHandler.obtainMessage(
                this.touchListener.checkMessageWhat,
                this.touchListener.askExpertFragment.mScrollView), 5L);
        this.touchListener.lastScrollY = this.touchListener.askExpertFragment.mScrollView
            .getScrollY();
        this.touchListener.askExpertFragment.titleView
            .getLocationOnScreen(this.touchListener.askExpertFragment.location);
        this.touchListener.askExpertFragment.titleView2
            .getLocationOnScreen(this.touchListener.askExpertFragment.location2);
        // Index 1 holds the on-screen y. Example: titleView at 120 and titleView2 at 200 shows
        // titleView2 and sets isScroll. At 250 against 200, titleView2 is hidden and hideView is
        // shown.
        if (this.touchListener.askExpertFragment.location[1] < this.touchListener.askExpertFragment.location2[1]) {
          this.touchListener.askExpertFragment.titleView2
              .setVisibility(View.VISIBLE);
          this.touchListener.askExpertFragment.isScroll = true;
        } else {
          this.touchListener.askExpertFragment.titleView2
              .setVisibility(View.GONE);
          this.touchListener.askExpertFragment.hideView
              .setVisibility(View.VISIBLE);
          this.touchListener.askExpertFragment.isScroll = false;
        }
      }
    }
  }
}
