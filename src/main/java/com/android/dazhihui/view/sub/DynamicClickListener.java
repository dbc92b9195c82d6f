/*
 * View click handler that keeps a reference to the DynamicFragment it was created for.
 */
package com.android.dazhihui.view.sub;

import android.os.Bundle;
import android.view.View;

class DynamicClickListener implements View.OnClickListener {
  final DynamicFragment fragment;
  
  DynamicClickListener(DynamicFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(View view) {
    new Bundle();
  }
}
