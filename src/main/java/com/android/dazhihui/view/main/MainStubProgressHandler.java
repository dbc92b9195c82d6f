/*
 * Hides the title bar's progress indicator on any message and drops pending what-0 messages, but
 * only when the title exists.
 */
package com.android.dazhihui.view.main;

import android.os.Handler;
import android.os.Message;

class MainStubProgressHandler extends Handler {
  final MainStubFragment stubFragment;

  MainStubProgressHandler(MainStubFragment stubFragment) {
    this.stubFragment = stubFragment;
  }

  public void handleMessage(Message msg) {
    if (this.stubFragment.mTitle != null) {
      this.stubFragment.mTitle.hideProgress();
      removeMessages(0);
    }
  }
}
