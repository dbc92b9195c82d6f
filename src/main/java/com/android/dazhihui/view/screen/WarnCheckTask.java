/*
 * Posted one second after the main screen's init. When an update is needed and tips are enabled,
 * it only marks the update as notified; otherwise it shows dialog 2 for a pending bulletin and
 * clears the text so the bulletin shows once.
 */
package com.android.dazhihui.view.screen;

import android.text.TextUtils;

import com.android.dazhihui.Globe;
import com.android.dazhihui.model.BootstrapManager;

class WarnCheckTask implements Runnable {
  final NewMainScreen screen;
  
  WarnCheckTask(NewMainScreen nms){
    this.screen=nms;
  }
  
  @Override
  public void run(){
    boolean ret=BootstrapManager.getInstance().isNeedUpdate();
    if((ret==true)&&(Globe.sIsNeedTipUpdate==0)){
      if(Globe.sUpdateNotified==false){
        Globe.sUpdateNotified=true;
      }
    }else{
      if ((TextUtils.isEmpty(Globe.bulletinWords) ==false)&&(Globe.hasShownFirstWarn !=0)){
        screen.showDialog(2);
        Globe.bulletinWords=null;
      }
    }
  }
}
