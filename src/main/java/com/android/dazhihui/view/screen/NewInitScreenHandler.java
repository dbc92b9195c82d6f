/*
 * A Handler that holds the init screen and passes every message to the base Handler unchanged.
 */
package com.android.dazhihui.view.screen;

import android.os.Handler;
import android.os.Message;

class NewInitScreenHandler extends Handler {
  final NewInitScreen screen;
  
  NewInitScreenHandler(NewInitScreen nis){
    super();

    this.screen=nis;
  }
  
  @Override
  public void handleMessage(Message msg){
    super.handleMessage(msg);
  }
}
