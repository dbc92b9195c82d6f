/*
 * Opens the fragment's popup window for the tapped list position.
 */
package com.android.dazhihui.view.main;

import android.view.View;
import android.widget.AdapterView;

class AskExpertItemClickListener implements AdapterView.OnItemClickListener {
  final LdbAskTheExpertFragment askExpertFragment;

  AskExpertItemClickListener(LdbAskTheExpertFragment askExpertFragment) {
    this.askExpertFragment = askExpertFragment;
  }

  public void onItemClick(AdapterView<?> parent, View view,
      int position, long id) {
    this.askExpertFragment.openPopWindow(position);
  }
}
