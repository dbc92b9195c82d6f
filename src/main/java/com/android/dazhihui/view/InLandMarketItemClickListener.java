/*
 * Opens a screen for the tapped domestic market row. Rows 0 and 3 open MyFutruesScreen with
 * screenId 4100 and datakey 3001 or 3003. Row 1 logs action 1050 and opens FundListScreen with
 * isStock true. Other rows do nothing.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.util.Functions;

/**
 * 國內股市的事件监听器
 */
class InLandMarketItemClickListener implements AdapterView.OnItemClickListener  {
	final InLandMarket market;

	InLandMarketItemClickListener (InLandMarket market) {
		this.market = market;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle kbundle;
		switch (position)
		{
		case 0:{
			kbundle = new Bundle();
			kbundle.putInt("screenId", 4100);
			kbundle.putInt("datakey",3001);
			market.changeTo(MyFutruesScreen.class,kbundle);
		}
			break;
		case 1:{
			Functions.statisticsUserAction("",1050);
			Bundle bundle = new Bundle();
			bundle.putInt("screenId", 2601);
			bundle.putBoolean("isStock", true);
			market.changeTo(FundListScreen.class, bundle);
		}
		break;
		// Case 3 is last in the switch, so it needs no break.
		case 3:{
			kbundle = new Bundle();
			kbundle.putInt("screenId", 4100);
			kbundle.putInt("datakey",3003);
			market.changeTo(MyFutruesScreen.class,kbundle);
		}
		}
	}
}
