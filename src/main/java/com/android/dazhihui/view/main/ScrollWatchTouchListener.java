/*
 * Turns touch moves and releases on the ask-expert scroll view into delayed scroll checks. The
 * checks go to a ScrollCheckHandler that shares this listener's message code, last scrollY and
 * handler.
 */
package com.android.dazhihui.view.main;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

class ScrollWatchTouchListener implements View.OnTouchListener {
  final LdbAskTheExpertFragment askExpertFragment;
  /**
   * Message code the handler uses to recognize its own scroll checks.
   */
  int checkMessageWhat = -9983761;
  int lastScrollY;
  Handler scrollHandler;

  ScrollWatchTouchListener(LdbAskTheExpertFragment askExpertFragment) {
    this.askExpertFragment = askExpertFragment;
    this.lastScrollY = 0;
    this.scrollHandler = new ScrollCheckHandler(this);
  }

  public boolean onTouch(View view, MotionEvent event) {
    // Move and up both queue a scroll check 5 ms later. The handler keeps polling while
    // the view still scrolls.
    if (event.getAction() == MotionEvent.ACTION_MOVE) {
      this.scrollHandler.sendMessageDelayed(this.scrollHandler.obtainMessage(
          this.checkMessageWhat, view), 5L);
    }
    if (event.getAction() == MotionEvent.ACTION_UP) {
      this.scrollHandler.sendMessageDelayed(this.scrollHandler.obtainMessage(
          this.checkMessageWhat, view), 5L);
    }
    // Returning false leaves the touch unconsumed, so the scroll view still scrolls.
    return false;
  }
}
