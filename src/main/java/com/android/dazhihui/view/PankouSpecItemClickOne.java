/*
 * Sets the screen's state to 2 before calling clickSpecItem, so the value is already in place when
 * that method runs.
 */
package com.android.dazhihui.view;

import android.view.View;

class PankouSpecItemClickOne implements android.view.View.OnClickListener {
  final PankouInformationScreen screen;
  
  PankouSpecItemClickOne(PankouInformationScreen screen) {
    this.screen = screen;
  }

  public void onClick(View view) {
    this.screen.state = 2;
    this.screen.clickSpecItem();
  }
}
