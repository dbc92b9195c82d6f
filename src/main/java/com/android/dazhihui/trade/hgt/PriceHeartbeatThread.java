/*
 * Background loop that wakes every 500 ms until ShAndHkEntrust sets isStopPriceTask, advancing two
 * tick counters that the entrust watchers reset and raising flags the screen reads. A price change
 * settles after six ticks, about three seconds, when price1 is copied into price2.
 */
package com.android.dazhihui.trade.hgt;

import android.util.Log;

/**
 * 每隔半秒检查一次价格和数量的刷新条件
 */
class PriceHeartbeatThread extends Thread{
	final ShAndHkEntrust entrust;
	
	// 价格变动后经过的计数（每次500毫秒）
	public volatile int priceTicks = 0;
	// 代码输入后经过的计数（每次500毫秒）
	public int countTicks = 0;
	// 价格是否改变
	public volatile boolean priceChanged = false;
	// 是否拨动了价格
	public volatile boolean priceUpdated = false;
	// 证券代码是否有效
	public boolean codeValid = false;
	// 是否应该开始刷新合资格可交易数量
	public boolean countRefresh = false;
	
	PriceHeartbeatThread(ShAndHkEntrust entrust){
		this.entrust=entrust;
	}
	
	@Override
	public void run() {
        while (!entrust.isStopPriceTask) {
            // 价格改变后满6次计数才更新价格
            if (priceChanged && priceTicks >= 6 && !entrust.price1.equals(entrust.price2)) {
                priceUpdated = true;
                entrust.price2 = entrust.price1;
            }
            // 代码有效且满10次计数时刷新数量
            if (codeValid && countTicks == 10) {
                countRefresh = true;
            }
            try {
                Thread.sleep(500);
            }
            catch (InterruptedException e) {
                Log.e("ShAandHkEntrust", e.toString());
            }
            priceTicks++;
            countTicks++;
        }

    }
}
