/*
 * Each message snaps the ViewFlow to the next child, wrapping after the last, then reschedules
 * after timeSpan ms; e.g. 3 children, screen 2 gives 0.
 */
package com.android.dazhihui.widget;

import android.os.Handler;
import android.os.Message;

class ViewFlowAutoScrollHandler extends Handler
{
  final ViewFlow viewFlow;

  ViewFlowAutoScrollHandler(ViewFlow viewFlow)
  {
    this.viewFlow = viewFlow;
  }

  public void handleMessage(Message msg)
  {
    viewFlow.snapToScreen((1 + viewFlow.mCurrentScreen) % viewFlow.getChildCount());
    sendEmptyMessageDelayed(0, viewFlow.timeSpan);
  }
}
