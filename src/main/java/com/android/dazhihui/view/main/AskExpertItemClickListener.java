package com.android.dazhihui.view.main;

import android.view.View;
import android.widget.AdapterView;

class AskExpertItemClickListener implements AdapterView.OnItemClickListener {
  final LdbAskTheExpertFragment askExpertFragment;

  AskExpertItemClickListener(LdbAskTheExpertFragment paramLdbAskTheExpertFragment) {
    this.askExpertFragment = paramLdbAskTheExpertFragment;
  }

  public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
      int paramInt, long paramLong) {
    // The tapped position is passed unchanged as the popup's index.
    this.askExpertFragment.openPopWindow(paramInt);
  }
}
