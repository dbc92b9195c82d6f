/*
 * Runs one animation step per message: it reads the scroller's new Y, scrolls the WheelView by the
 * change since lastScrollY, and reposts the same message until the scroller finishes, then calls
 * justify for message 0 or finishScrolling otherwise.
 */
package com.android.dazhihui.trade.dateDialog;

import android.os.Handler;
import android.os.Message;

class WheelScrollHandler extends Handler
{
  final WheelView wheelView;

  WheelScrollHandler(WheelView wheelView)
  {
    this.wheelView = wheelView;
  }

  @Override
  public void handleMessage(Message msg)
  {
    this.wheelView.scroller.computeScrollOffset();
    int i = this.wheelView.scroller.getCurrY();
    // E.g. lastScrollY 110 and current Y 90 scroll by 20.
    int j = this.wheelView.lastScrollY - i;
    this.wheelView.lastScrollY = i;
    if (j != 0)
      this.wheelView.doScroll(j);
    if (Math.abs(i - this.wheelView.scroller.getFinalY()) < 1)
    {
      this.wheelView.scroller.getFinalY();
      this.wheelView.scroller.forceFinished(true);
    }
    if (!this.wheelView.scroller.isFinished())
      this.wheelView.animationHandler.sendEmptyMessage(msg.what);
    else if (msg.what == 0)
      this.wheelView.justify();
    else
      this.wheelView.finishScrolling();
  }
}
