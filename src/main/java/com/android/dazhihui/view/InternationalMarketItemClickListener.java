/*
 * Opens a screen for the tapped international market row. Rows 0, 2 and 3 go to StockListScreen,
 * HKMarketScreen and WorldMarketScreen only if Functions.LimitCheck passes with 0, 2 and 1. Row 1
 * always opens MyFutruesScreen with datakey 3002.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.util.Functions;

/**
 * 國際股市的事件监听器
 */
class InternationalMarketItemClickListener implements AdapterView.OnItemClickListener  {
	final InternationMarket market;

	InternationalMarketItemClickListener (InternationMarket market) {
		this.market = market;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle kbundle;
		switch (position) {
			case 0:
				if (Functions.LimitCheck(0, market)){
					Functions.statisticsUserAction("",1033);
					Bundle bundle = new Bundle();
				    bundle.putInt("screenId", 20102);
				    market.changeTo(StockListScreen.class, bundle);
				}
				break;
			case 2:{
				// Rows 2 and 3 log their action before LimitCheck, so it counts even when the
				// screen is refused; row 0 logs only after passing.
				Functions.statisticsUserAction("",1048);
				if (Functions.LimitCheck(2, market)){
					market.changeTo(HKMarketScreen.class);					
				}					
			}
				break;
			case 1:
				kbundle = new Bundle();
				kbundle.putInt("screenId", 4100);
				kbundle.putInt("datakey",3002);
				market.changeTo(MyFutruesScreen.class,kbundle);

				break;
			case 3:{
				Functions.statisticsUserAction("",1049);
				if (Functions.LimitCheck(1, market))
				{
					Bundle bundle = new Bundle();
					bundle.putInt("screenId", 20109);
					market.changeTo(WorldMarketScreen.class, bundle);	
				}
			}
				break;
		}
	}
}
