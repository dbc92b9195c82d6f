/*
 * Forwards a negative-button click on the AlertFragmentDialog to its mActor as doNegativeAction,
 * passing the action id fixed at construction; nothing happens while mActor is null.
 */
package com.android.dazhihui.widget;

import android.content.DialogInterface;

class AlertDialogNegativeListener
  implements DialogInterface.OnClickListener
{
  final AlertFragmentDialog alertDialog;
  private final int actionId;

  AlertDialogNegativeListener(AlertFragmentDialog alertDialog, int actionId)
  {
    this.alertDialog = alertDialog;
    this.actionId = actionId;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    if (this.alertDialog.mActor != null)
      this.alertDialog.mActor.doNegativeAction(this.actionId);
  }
}
