/*
 * On each what-1000 message, redraws the TrendLine and queues another 1000 on trendLine.mHandler
 * one second later; other messages are ignored.
 */
package com.android.dazhihui.widget;

import android.os.Handler;
import android.os.Message;

class TrendLineRefreshHandler extends Handler
{
  final TrendLine trendLine;

  TrendLineRefreshHandler(TrendLine trendLine)
  {
    this.trendLine = trendLine;
  }

  public void handleMessage(Message msg)
  {
    if (msg.what == 1000)
    {
      trendLine.invalidate();
      trendLine.mHandler.sendMessageDelayed(trendLine.mHandler.obtainMessage(1000), 1000L);
    }
  }
}
