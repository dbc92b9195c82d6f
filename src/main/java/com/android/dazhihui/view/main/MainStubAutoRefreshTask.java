/*
 * Runs the current fragment's autoEvent every mDelay milliseconds while the network is available.
 * The fragment reference is read under mCurrentFragmentLock.
 */
package com.android.dazhihui.view.main;

import com.android.dazhihui.Globe;

class MainStubAutoRefreshTask implements Runnable {
  final MainStubFragment stubFragment;

  MainStubAutoRefreshTask(MainStubFragment paramMainStubFragment) {
    this.stubFragment = paramMainStubFragment;
  }

  public void run() {
    // Without network, no next run is posted, so the repeating loop ends here.
    if (Globe.sNetAvailable) {
      synchronized (this.stubFragment.mCurrentFragmentLock) {
        if (this.stubFragment.mCurrentFragment != null) {
          this.stubFragment.mCurrentFragment.autoEvent();
        }
      }
      this.stubFragment.mHandler.postDelayed(this,
          this.stubFragment.mDelay);
    }
  }
}
