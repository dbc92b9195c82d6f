/*
 * Handles the tap on an expert chosen at a fixed list position. When a phone number is known, it
 * switches to GoldTimeAsk with the fragment's expert list and that position. Otherwise it stores
 * the position in the fragment and shows dialog 1002.
 */
package com.android.dazhihui.view.main;

import android.os.Bundle;
import android.view.View;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.view.GoldTimeAsk;

class AskExpertLoginClickListener implements View.OnClickListener {
  final LdbAskTheExpertFragment askExpertFragment;
  private final int position;

  AskExpertLoginClickListener(
      LdbAskTheExpertFragment askExpertFragment, int position) {
    this.askExpertFragment = askExpertFragment;
    this.position = position;
  }

  public void onClick(View view) {
    // A null or empty Globe.phoneNumber takes the dialog branch instead of opening the ask screen.
    if ((Globe.phoneNumber != null)
        && (Globe.phoneNumber.length() != 0)) {
      Bundle bundle = new Bundle();
      bundle.putParcelableArrayList("BUNDLE_LDB_EXPERT_LIST",
          this.askExpertFragment.userItems);
      bundle.putInt("BUNDLE_LDB_EXPERT_POSITION", this.position);
      ((WindowsManager) this.askExpertFragment.getActivity()).changeTo(
          GoldTimeAsk.class, bundle);
    } else {
      this.askExpertFragment.pos = this.position;
      this.askExpertFragment.showFragmentDialog(1002);
    }
    // The popup is dismissed after either branch.
    if (this.askExpertFragment.mPopWin != null) {
      this.askExpertFragment.mPopWin.dismiss();
    }
  }
}
