/*
 * Receives stock lists on the main thread and binds them. what 0 puts msg.obj into mLaterList and
 * shows it in mListView2. what 1 puts it into mHotList and shows it in mListView. Other codes are
 * ignored.
 */
package com.android.dazhihui.view.main;

import android.os.Handler;
import android.os.Message;

import com.android.dazhihui.adapter.MarketHotStockAdapter;
import com.android.dazhihui.adapter.MarketLaterStockAdapter;

import java.util.ArrayList;

class MarketHotstockHandler extends Handler {
  final MarketHotstockFragment hotstockFragment;

  MarketHotstockHandler(MarketHotstockFragment hotstockFragment) {
    this.hotstockFragment = hotstockFragment;
  }

  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
    case 0:
      // msg.obj must be an ArrayList; any other type fails the cast.
      this.hotstockFragment.mLaterList = ((ArrayList) msg.obj);
      // A new adapter and a new click listener are created for each message, replacing the list's
      // earlier ones.
      MarketLaterStockAdapter laterAdapter = new MarketLaterStockAdapter(
          this.hotstockFragment.getActivity(), this.hotstockFragment.mLaterList);
      this.hotstockFragment.mListView2.setAdapter(laterAdapter);
      this.hotstockFragment.mListView2
          .setOnItemClickListener(new MarketHotstockLaterClickListener(this));
      return;
    case 1:
      this.hotstockFragment.mHotList = ((ArrayList) msg.obj);
      MarketHotStockAdapter hotAdapter = new MarketHotStockAdapter(
          this.hotstockFragment.getActivity(), this.hotstockFragment.mHotList);
      this.hotstockFragment.mListView.setAdapter(hotAdapter);
      this.hotstockFragment.mListView
          .setOnItemClickListener(new MinuteItemClickListener(this));
      return;
    default:
      return;
    }
  }
}
