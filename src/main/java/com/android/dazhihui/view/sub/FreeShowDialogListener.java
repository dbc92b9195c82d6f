/*
 * View click handler that asks its FreeListAdapter to show the dialog for the row position fixed
 * when the listener was created.
 */
package com.android.dazhihui.view.sub;

import android.view.View;

class FreeShowDialogListener implements View.OnClickListener {
  final FreeListAdapter adapter;
  
  private final int position;
  
  FreeShowDialogListener(FreeListAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }
  
  @Override
  public void onClick(View view) {
    this.adapter.showdialog(this.position);
  }
}
