/*
 * Handles the dialog's later button: it stores the checkbox state (1 ticked, 0 not) in Globe and
 * as NEEDTIPUPDATE, then calls confirmUpgrade with 1, which opens nothing.
 */
package com.android.dazhihui.view.screen;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.android.dazhihui.Globe;
import com.android.dazhihui.rms.RmsAdapter;

class UpgradeLaterListener implements
    android.content.DialogInterface.OnClickListener {
  private final CheckBox checkBox;
  
  final NewMainScreen screen;
  
  UpgradeLaterListener(NewMainScreen nms,CheckBox cb){
    this.screen=nms;
    this.checkBox=cb;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which){
    if (checkBox.isChecked())
      Globe.sIsNeedTipUpdate = 1;
    else
      Globe.sIsNeedTipUpdate = 0;
    RmsAdapter adapter = RmsAdapter.get();
    adapter.put("NEEDTIPUPDATE", Globe.sIsNeedTipUpdate);
    adapter.close();
    screen.confirmUpgrade(1);
  }
}
