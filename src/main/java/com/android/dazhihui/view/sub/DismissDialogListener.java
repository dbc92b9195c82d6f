/*
 * Dialog button handler that closes the dialog whose button was clicked, whatever button index it
 * receives.
 */
package com.android.dazhihui.view.sub;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
  final FreeListAdapter adapter;
  
  DismissDialogListener(FreeListAdapter adapter) {
    this.adapter = adapter;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
