/*
 * Routes taps on the TradeOrders menu list to the order screens through orders.changeTo.
 */
package com.android.dazhihui.trade.hgt;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class TradeOrdersItemClickListener implements AdapterView.OnItemClickListener {
	final TradeOrders orders;
	
	TradeOrdersItemClickListener(TradeOrders orders) {
		this.orders = orders;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows 0 and 1 open the same ShAndHkEntrust screen, told apart only by the type extra 0 or
		// 1; unmatched positions do nothing.
		switch (position) {
			case 0:
				Bundle bundle_buy = new Bundle();
				bundle_buy.putInt("type", 0);
				orders.changeTo(ShAndHkEntrust.class, bundle_buy);
				break;

			case 1:
				Bundle bundle_sell = new Bundle();
				bundle_sell.putInt("type", 1);
				orders.changeTo(ShAndHkEntrust.class, bundle_sell);
				break;

			case 2:// 撤单
				orders.changeTo(Revocation.class);
				break;

			default:
				break;
		}
	}
}
