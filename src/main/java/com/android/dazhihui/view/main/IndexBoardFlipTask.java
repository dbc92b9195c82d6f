/*
 * Shows the current index, advances mFlipIndex through 0 to 5 (5 wraps to 0), then reposts itself
 * on the fragment's handler to run again 3 seconds later.
 */
package com.android.dazhihui.view.main;

class IndexBoardFlipTask implements Runnable {
  final IndexBoardFragment indexBoardFragment;

  IndexBoardFlipTask(IndexBoardFragment paramIndexBoardFragment) {
    this.indexBoardFragment = paramIndexBoardFragment;
  }

  public void run() {
    this.indexBoardFragment.showIndex();
    this.indexBoardFragment.mFlipIndex = ((1 + this.indexBoardFragment.mFlipIndex) % 6);
    this.indexBoardFragment.mHandler.postDelayed(this, 3000L);
  }
}
