/*
 * Sends the index request, then reposts itself on the fragment's handler to repeat every 15
 * seconds.
 */
package com.android.dazhihui.view.main;

class IndexBoardRefreshTask implements Runnable {
  final IndexBoardFragment indexBoardFragment;

  IndexBoardRefreshTask(IndexBoardFragment paramIndexBoardFragment) {
    this.indexBoardFragment = paramIndexBoardFragment;
  }

  public void run() {
    this.indexBoardFragment.sendrequest();
    this.indexBoardFragment.mHandler.postDelayed(this, 15000L);
  }
}
