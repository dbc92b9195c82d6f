/*
 * Click handler that records a user action through Functions.statisticsUserAction, passing an
 * empty string and the code 1130.
 */
package com.android.dazhihui.view.sub;

import android.view.View;

import com.android.dazhihui.util.Functions;

class LdbStatisticsClickListener implements View.OnClickListener {
  final MainLdbFragment fragment;
  
  LdbStatisticsClickListener(MainLdbFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(View view) {
    Functions.statisticsUserAction("", 1130);
  }
}
