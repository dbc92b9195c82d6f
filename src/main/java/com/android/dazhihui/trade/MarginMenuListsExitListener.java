/*
 * Exit confirmation for MarginMenuLists. It turns off TradeHelper.canHeart, calls Protector's done
 * and clears TradeHelper. It then broadcasts the action close_Activity for any registered
 * receivers and finishes this screen.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;
import android.content.Intent;

import com.android.dazhihui.trade.n.Protector;
import com.android.dazhihui.trade.n.TradeHelper;

class MarginMenuListsExitListener implements
		android.content.DialogInterface.OnClickListener {
	final MarginMenuLists lists;

	MarginMenuListsExitListener(MarginMenuLists lists) {
		this.lists = lists;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		TradeHelper.canHeart = false;
		Protector.getInstance().done();
		TradeHelper.clear();

		Intent intent = new Intent();
		intent.setAction("close_Activity");
		lists.sendBroadcast(intent);
		lists.finish();
	}
}
