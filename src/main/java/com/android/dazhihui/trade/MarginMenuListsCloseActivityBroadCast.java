/*
 * Finishes the MarginMenuLists screen it was built with when a "close_Activity" broadcast arrives;
 * that screen registers a new one on every pause.
 */
package com.android.dazhihui.trade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MarginMenuListsCloseActivityBroadCast extends BroadcastReceiver {
	final MarginMenuLists lists;
	
	public MarginMenuListsCloseActivityBroadCast(MarginMenuLists lists) {
		this.lists = lists;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals("close_Activity"))
		{
			lists.finish();
		}
	}

}
