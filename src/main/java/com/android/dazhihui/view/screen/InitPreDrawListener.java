/*
 * Defers the init screen's window and system setup until its view flipper has a nonzero height,
 * then unregisters itself so that setup runs once.
 */
package com.android.dazhihui.view.screen;

import android.view.ViewTreeObserver;

import com.android.dazhihui.util.Drawer;

class InitPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
  final NewInitScreen screen;
  
  InitPreDrawListener(NewInitScreen nis){
    this.screen=nis;
  }
  
  @Override
  public boolean onPreDraw(){
    if (screen.mViewFlipper.getHeight() > 0){
      screen.windowInit();
      Drawer.init();
      screen.systemInit();
      screen.mViewFlipper.getViewTreeObserver()
          .removeOnPreDrawListener(this);
    }
    // Returning true lets the current draw pass go ahead.
    return true;
  }
}
