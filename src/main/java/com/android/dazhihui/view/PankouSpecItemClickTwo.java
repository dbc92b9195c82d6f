/*
 * Sets the screen's state to 3 before calling clickSpecItem, so the value is already in place when
 * that method runs.
 */
package com.android.dazhihui.view;

import android.view.View;

class PankouSpecItemClickTwo implements android.view.View.OnClickListener {
  final PankouInformationScreen screen;
  
  PankouSpecItemClickTwo(PankouInformationScreen screen) {
    this.screen = screen;
  }

  public void onClick(View view) {
    this.screen.state = 3;
    this.screen.clickSpecItem();
  }
}
