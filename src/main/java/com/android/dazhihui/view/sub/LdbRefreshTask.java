/*
 * Runnable that calls requestLdbInfo on its MainLdbFragment and then reposts itself, so it keeps
 * repeating for as long as it stays posted on the fragment's handler.
 */
package com.android.dazhihui.view.sub;

class LdbRefreshTask implements Runnable {
  final MainLdbFragment fragment;
  
  LdbRefreshTask(MainLdbFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void run() {
    this.fragment.requestLdbInfo();
    // reschedule itself every 30 seconds
    this.fragment.mHandler.postDelayed(this, 30000L);
  }
}
