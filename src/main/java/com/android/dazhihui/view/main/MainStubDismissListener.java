/*
 * When a dialog closes and WindowsManager.IsCancleRegisterPhone is set, reselects the fragment's
 * currentIndex in the bottom bar.
 */
package com.android.dazhihui.view.main;

import android.content.DialogInterface;

import com.android.dazhihui.WindowsManager;

class MainStubDismissListener implements DialogInterface.OnDismissListener {
  final MainStubFragment stubFragment;

  MainStubDismissListener(MainStubFragment stubFragment) {
    this.stubFragment = stubFragment;
  }

  public void onDismiss(DialogInterface dialog) {
    if (WindowsManager.IsCancleRegisterPhone) {
      this.stubFragment.mBottomLayout
          .selectedIndex(this.stubFragment
              .currentIndex);
    }
  }
}
