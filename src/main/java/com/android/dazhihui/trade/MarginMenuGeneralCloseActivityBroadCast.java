/*
 * Finishes the MarginMenuGeneral screen it was built with when a "close_Activity" broadcast
 * arrives, and ignores other actions; that screen registers it in onPause.
 */
package com.android.dazhihui.trade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MarginMenuGeneralCloseActivityBroadCast extends BroadcastReceiver {
	final MarginMenuGeneral general;
	
	public MarginMenuGeneralCloseActivityBroadCast(MarginMenuGeneral general) {
		this.general = general;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals("close_Activity"))
		{
			general.finish();
		}
	}

}
