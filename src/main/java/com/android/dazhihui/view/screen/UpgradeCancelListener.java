/*
 * Handles cancelling the update dialog: it stores whether the checkbox was ticked (1) or not (0)
 * in Globe and as NEEDTIPUPDATE, then calls confirmUpgrade with 1, which opens nothing.
 */
package com.android.dazhihui.view.screen;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.android.dazhihui.Globe;
import com.android.dazhihui.rms.RmsAdapter;

class UpgradeCancelListener implements
    android.content.DialogInterface.OnCancelListener {
  final NewMainScreen screen;
  private final CheckBox checkBox;
  
  UpgradeCancelListener(NewMainScreen nms,CheckBox cb){
    this.checkBox=cb;
    this.screen=nms;
  }
  
  @Override
  public void onCancel(DialogInterface dialog){
    if (checkBox.isChecked())
      Globe.sIsNeedTipUpdate = 1;
    else
      Globe.sIsNeedTipUpdate = 0;
    RmsAdapter adapter = RmsAdapter.get();
    adapter.put("NEEDTIPUPDATE", Globe.sIsNeedTipUpdate);
    // The adapter is closed after each single write.
    adapter.close();
    screen.confirmUpgrade(1);
  }
}
