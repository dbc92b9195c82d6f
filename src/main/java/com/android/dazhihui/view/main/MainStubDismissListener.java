package com.android.dazhihui.view.main;

import android.content.DialogInterface;

import com.android.dazhihui.WindowsManager;

class MainStubDismissListener implements DialogInterface.OnDismissListener {
  final MainStubFragment stubFragment;

  MainStubDismissListener(MainStubFragment paramMainStubFragment) {
    this.stubFragment = paramMainStubFragment;
  }

  public void onDismiss(DialogInterface paramDialogInterface) {
    // When IsCancleRegisterPhone is set, closing the dialog reselects currentIndex in the bottom
    // bar.
    if (WindowsManager.IsCancleRegisterPhone) {
      this.stubFragment.mBottomLayout
          .selectedIndex(this.stubFragment
              .currentIndex);
    }
  }
}
