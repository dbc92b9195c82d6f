/*
 * A Runnable that calls changeScreen on the init screen if it is still reachable; the weak
 * reference lets the screen be collected while the task waits.
 */
package com.android.dazhihui.view.screen;

import java.lang.ref.WeakReference;

class ScreenChangeTask implements Runnable {
  WeakReference<NewInitScreen> screenRef;
  public ScreenChangeTask(NewInitScreen screen){
    screenRef = new WeakReference<NewInitScreen>(screen);
  }
  @Override
  public void run(){
    NewInitScreen nis=screenRef.get();
    if(nis!=null)
      nis.changeScreen();
  }
}
