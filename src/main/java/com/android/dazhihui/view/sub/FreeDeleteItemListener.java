/*
 * Dialog button handler that asks its FreeListAdapter to delete the row at the position captured
 * when the listener was built.
 */
package com.android.dazhihui.view.sub;

import android.content.DialogInterface;

class FreeDeleteItemListener implements DialogInterface.OnClickListener {
  final FreeListAdapter adapter;
  
  private final int position;
  
  FreeDeleteItemListener(FreeListAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {
    this.adapter.deletItem(this.position);
  }
}
