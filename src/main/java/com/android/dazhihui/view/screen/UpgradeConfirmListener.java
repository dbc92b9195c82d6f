/*
 * Handles the dialog's confirm button: it opens the update address first, then stores the checkbox
 * state in Globe and as NEEDTIPUPDATE, where 1 (ticked) stops later prompts.
 */
package com.android.dazhihui.view.screen;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.android.dazhihui.Globe;
import com.android.dazhihui.rms.RmsAdapter;

class UpgradeConfirmListener implements
    android.content.DialogInterface.OnClickListener {
  final NewMainScreen screen;
  
  private final CheckBox checkBox;
  
  UpgradeConfirmListener(NewMainScreen nms,CheckBox _checkBox){
    this.screen=nms;
    checkBox =_checkBox;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which){
    // Type 0 is the only value for which confirmUpgrade opens a viewer.
    screen.confirmUpgrade(0);
    if (checkBox.isChecked())
      Globe.sIsNeedTipUpdate = 1;
    else
      Globe.sIsNeedTipUpdate = 0;
    RmsAdapter adapter = RmsAdapter.get();
    adapter.put("NEEDTIPUPDATE", Globe.sIsNeedTipUpdate);
    adapter.close();
  }
}
