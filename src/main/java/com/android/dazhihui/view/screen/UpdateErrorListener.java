package com.android.dazhihui.view.screen;

import com.android.a.ac;
import com.android.a.w;

class UpdateErrorListener implements w {
  final NewMainScreen screen;
  
  UpdateErrorListener(NewMainScreen nms){
    this.screen=nms;
  }
  
  @Override
  public void a(ac error){
  }
}
