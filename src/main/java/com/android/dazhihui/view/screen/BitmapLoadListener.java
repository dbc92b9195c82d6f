package com.android.dazhihui.view.screen;

import android.graphics.Bitmap;

import com.android.a.x;
import com.android.dazhihui.Globe;

class BitmapLoadListener implements x<Bitmap> {
  private final String bitmapKey;
  
  final NewInitScreen screen;
  
  BitmapLoadListener(NewInitScreen nis,String url){
    this.screen=nis;
    
    bitmapKey = url;
  }
  
  @Override
  public void a(Bitmap response){
    if (response != null){
      screen.bitmap = response;
      Globe.mMemoryCache.put(bitmapKey, response);
      long time = System.currentTimeMillis();
      screen.mMyThreads = new NewInitScreen.MyThreads(screen);
      if (time - screen.time >= 1000)
        screen.mHandler.postDelayed(screen.mMyThreads, 0);
      else{
        screen.mHandler.postDelayed(screen.mMyThreads, time - screen.time);
      }
    }
  }
}
