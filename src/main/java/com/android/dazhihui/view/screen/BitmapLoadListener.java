/*
 * Receives a downloaded bitmap, keeps it on the init screen and in the shared memory cache under
 * its URL, then schedules the screen's MyThreads task so it starts no sooner than one second after
 * screen.time.
 */
package com.android.dazhihui.view.screen;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.android.dazhihui.Globe;

class BitmapLoadListener implements Response.Listener<Bitmap> {
  private final String bitmapKey;
  
  final NewInitScreen screen;
  
  BitmapLoadListener(NewInitScreen nis,String url){
    this.screen=nis;
    
    bitmapKey = url;
  }
  
  @Override
  public void onResponse(Bitmap response){
    // A null bitmap is ignored and nothing is scheduled.
    if (response != null){
      screen.bitmap = response;
      Globe.mMemoryCache.put(bitmapKey, response);
      long time = System.currentTimeMillis();
      screen.mMyThreads = new NewInitScreen.MyThreads(screen);
      if (time - screen.time >= 1000)
        screen.mHandler.postDelayed(screen.mMyThreads, 0);
      else{
        // Waits out the rest of the second: if screen.time was 400 ms ago, the delay is 1000 - 400
        // = 600 ms.
        screen.mHandler.postDelayed(screen.mMyThreads, 1000 - (time - screen.time));
      }
    }
  }
}
