package com.android.dazhihui.trade;

import android.util.Log;

/**
 * Ticks every 500 ms. From tick 6 on while watching, a differing price_data1 is copied into price_data2
 * and priceChanged is set.
 */
class PricePollThread
  extends Thread
{
  final Entrust entrust;
  public volatile int ticks = 0;
  public volatile boolean watching = false;
  public volatile boolean priceChanged = false;
  public int elapsedTicks = 0;
  public boolean paused = false;
  
  PricePollThread(Entrust entrust)
  {
    this.entrust = entrust;
  }
  
  // polls every 500 ms until the entrust screen stops the price task
  @Override
  public void run()
  {
    while (!this.entrust.isStopPriceTask)
    {
      if ((this.watching == true) && (this.ticks >= 6)) {
        if (!this.entrust.price_data1.equals(this.entrust.price_data2))
        {
          this.priceChanged = true;
          this.entrust.price_data2 = this.entrust.price_data1;
        }
      }
      try
      {
        // An interrupt is only logged. The loop ends only when isStopPriceTask is set.
        sleep(500L);
      }
      catch (InterruptedException e)
      {
        Log.e("EntrustNew", e.toString());
      }
      this.ticks += 1;
      this.elapsedTicks += 1;
    }
  }
}
