/*
 * Turns touch gestures on a WheelView into scrolling: a drag scrolls the wheel directly, a fling
 * starts the view's scroller and posts message 0, and a touch-down while scrolling stops the
 * scroller and clears pending messages.
 */
package com.android.dazhihui.trade.dateDialog;

import android.view.GestureDetector;
import android.view.MotionEvent;

class WheelGestureListener extends GestureDetector.SimpleOnGestureListener
{
  final WheelView wheelView;

  WheelGestureListener(WheelView wheelView)
  {
    this.wheelView = wheelView;
  }

  @Override
  public boolean onDown(MotionEvent event)
  {
    boolean f;
    // The down event is claimed only when it interrupts a running scroll.
    if (this.wheelView.isScrollingPerformed)
    {
      this.wheelView.scroller.forceFinished(true);
      this.wheelView.clearMessages();
      f = true;
    }
    else
    {
      f = false;
    }
    return f;
  }

  @Override
  public boolean onFling(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2)
  {
    // Absolute pixel position, e.g. item 3 at height 40 with offset -10 gives 110;
    // WheelScrollHandler later diffs the scroller's Y against this value.
    this.wheelView.lastScrollY = this.wheelView.currentItem * this.wheelView.getItemHeight() + this.wheelView.scrollingOffset;
    // Cyclic wheels get Integer.MAX_VALUE bounds both ways; otherwise Y stays within 0 to item
    // count times item height.
    int j = this.wheelView.isCyclic ? 2147483647 : this.wheelView.adapter.getItemsCount() * this.wheelView.getItemHeight();
    int k = this.wheelView.isCyclic ? -j : 0;
    // Vertical velocity is negated and halved, so -2000 px/s becomes 1000.
    this.wheelView.scroller.fling(0, this.wheelView.lastScrollY, 0, (int)-paramFloat2 / 2, 0, 0, k, j);
    this.wheelView.setNextMessage(0);
    return true;
  }

  @Override
  public boolean onScroll(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2)
  {
    this.wheelView.startScrolling();
    this.wheelView.doScroll((int)-paramFloat2);
    return true;
  }
}
